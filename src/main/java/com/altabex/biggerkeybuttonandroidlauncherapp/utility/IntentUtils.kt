/*
 * Builds explicit intents for activity classes and starts them with the injected activity context.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/** Starts the app's screens from the activity it is injected into. */
class IntentUtils @Inject constructor(@ActivityContext private val context: Context) {

    fun startActivity(cls: Class<*>) {
        context.startActivity(Intent(context, cls))
    }

    /**
     * flags are added to the intent's flags, and null adds none; extraValue is put as a String
     * extra under extraKey.
     */
    fun startActivityWithExtra(activityClass: Class<*>, extraKey: String, extraValue: String, flags: Int? = null) {
        val intent = Intent(context, activityClass).putExtra(extraKey, extraValue)
        flags?.let { intent.addFlags(it) }
        context.startActivity(intent)
    }
}
