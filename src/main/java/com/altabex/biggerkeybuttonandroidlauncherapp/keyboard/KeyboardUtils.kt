package com.altabex.biggerkeybuttonandroidlauncherapp.keyboard

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

/* Where this app's own keyboard (this package's input method) stands in the system's settings. */
object KeyboardUtils {
    /** Whether the user has enabled it among the input methods. */
    fun isThisKeyboardEnabled(context: Context): Boolean =
        context.getSystemService(InputMethodManager::class.java)!!.enabledInputMethodList
            .any { it.packageName == context.packageName }

    /** Whether it is the input method in use (the default one). */
    fun isThisKeyboardSwitched(context: Context): Boolean =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            ?.let { ComponentName.unflattenFromString(it)?.packageName } == context.packageName

    fun isThisKeyboardEnabledAndSwitched(context: Context): Boolean =
        isThisKeyboardEnabled(context) && isThisKeyboardSwitched(context)
}
