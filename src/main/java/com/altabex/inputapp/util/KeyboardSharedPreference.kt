package com.altabex.inputapp.util

import android.content.Context
import androidx.core.content.edit
import com.solrenex.common.utility.SharedPreference
import dagger.hilt.android.EntryPointAccessors

/**
 * The keyboard's settings: whether it shows its search box, and whether the app it types into is
 * a messaging app (set by the keyboard as input starts); the user's identity is the app's.
 */
class KeyboardSharedPreference private constructor(private val context: Context) {
    private val preferences = context.getSharedPreferences("keyboard_preferences", Context.MODE_PRIVATE)
    private val dataStoreHelper get() = EntryPointAccessors.fromApplication(context, SharedPreference.AppStore::class.java).dataStoreHelper()

    /** Shown unless the user turned it off. */
    fun isDisplayYhsEditBox() = preferences.getBoolean("display_yhs_edit_box", true)

    var isTextMessagingApp: Boolean
        get() = preferences.getBoolean("text_messaging_app", false)
        set(value) = preferences.edit { putBoolean("text_messaging_app", value) }

    val currentAppVersion: String? get() = dataStoreHelper.appVersion
    val uuid: String? get() = dataStoreHelper.userUUID
    val userClass: String? get() = dataStoreHelper.userClass

    companion object {
        /** The settings are the application's (Android keeps the one store). */
        fun getInstance(context: Context) = KeyboardSharedPreference(context.applicationContext)
    }
}
