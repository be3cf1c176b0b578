package com.altabex.biggerkeybuttonandroidlauncherapp.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.altabex.biggerkeybuttonandroidlauncherapp.appSettings.SettingsActivity
import timber.log.Timber

class DisableKeyboardService(
) : IntentService("WalkthroughKeyboardService") {
    companion object {
        const val EXTRA_SOURCE_KEY = "EXTRA_SOURCE_KEY"
        const val EXTRA_SOURCE_KEYBOARD_SETTINGS = "EXTRA_SOURCE_KEYBOARD_SETTINGS"
        const val EXTRA_SOURCE_SETTINGS_FAQ = "EXTRA_SOURCE_SETTINGS_FAQ"
    }


    override fun onCreate() {
        super.onCreate()

        Timber.d("DisableKeyboardService started")
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.d("DisableKeyboardService destroyed")
    }


    /**
     * Waits until this app's keyboard is no longer enabled, then opens the
     * settings screen when the request came from the settings FAQ.
     */
    override fun onHandleIntent(intent: Intent?) {
        val inputManager = packageName

        //here to wait until this app's keyboard is disabled
        var wait = true
        while(wait) {
            var isCurrentAppKeyboardEnabled = false

            val imeManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Checks whether any enabled input method belongs to this app;
            // once none does, the waiting loop can exit
            for (inputMethodInfo in imeManager.enabledInputMethodList) {
                if (inputMethodInfo.packageName == inputManager) {
                    isCurrentAppKeyboardEnabled = true
                }
            }

            if (!isCurrentAppKeyboardEnabled) {
                wait = false
            }
        }

        //go back to the settings screen when started from the settings FAQ
        val eds = intent?.extras?.get(EXTRA_SOURCE_KEY)
        when (eds) {
            EXTRA_SOURCE_SETTINGS_FAQ -> {
                //open the app settings screen
                val settingsIntent = Intent(this, SettingsActivity::class.java)
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(settingsIntent)
            }
        }
    }
}
