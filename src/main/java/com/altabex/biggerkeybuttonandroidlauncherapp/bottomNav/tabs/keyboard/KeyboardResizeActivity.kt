/*
 * Hilt-injected activity that pins the font scale to 1.0 before its base context attaches, so its
 * text ignores the system font-size setting.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class KeyboardResizeActivity : Hilt_KeyboardResizeActivity() {

    @Inject
    lateinit var eventTracker: EventTracker;

    public override fun attachBaseContext(inBase: Context?) {
        inBase?.let {
            try {
                // The incoming configuration is copied with the scale forced to 1.0. Any exception
                // is only printed, and a null base context is passed on without an override.
                val config = Configuration(inBase.resources.configuration)
                config.fontScale = 1.0f
                applyOverrideConfiguration(config)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The override must be applied before this super call, because Android rejects it once
        // resources exist.
        super.attachBaseContext(inBase)
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
