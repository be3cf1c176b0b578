/*
 * Opens a string as a URI through an ACTION_VIEW intent on the optional context, printing the
 * stack trace when no activity can handle it.
 */
package com.altabex.inputapp.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class IntentHandler(private val context: Context? = null) {

    // Returns null when there is no context to launch from.
    fun launchActionView(data: String, flags: Int? = -1): Unit? {
        return try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(data)
            // A flags value of -1 or null both mean that no extra flags are added.
            flags?.takeIf { it != -1 }?.let {
                intent.addFlags(it)
            }
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
