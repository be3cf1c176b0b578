/* Stand-in for the keyboard host's log: Android's. */
package com.altabex.inputmethod.latin.utils

object Log {
    @JvmStatic
    fun v(tag: String, message: String) = android.util.Log.v(tag, message)
}
