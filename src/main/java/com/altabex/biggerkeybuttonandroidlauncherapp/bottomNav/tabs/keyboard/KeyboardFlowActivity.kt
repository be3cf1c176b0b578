/*
 * Shows a Compose keyboard flow screen in an activity whose text ignores the system font scale.
 * Hilt injects the tracker and preference store during super.onCreate, before setContent hands
 * them to the screen. When the screen reports completion, the activity sets the walkthrough flag
 * and closes.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.solrenex.common.ui.theme.EasyKeyboardTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/** Hosts the keyboard flow screen selected by the "flow" intent extra. */
@AndroidEntryPoint(ComponentActivity::class)
class KeyboardFlowActivity : Hilt_KeyboardFlowActivity() {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var sharedPreference: SharedPreference

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            try {
                // Ignore the system font scale
                val newConfig = Configuration(newBase.resources.configuration).apply {
                    fontScale = 1.0f
                }
                // The override has to be applied before super.attachBaseContext so that every
                // resource lookup uses the copied configuration. For example, a device font scale
                // of 1.3 still renders text at 1.0 here.
                applyOverrideConfiguration(newConfig)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.attachBaseContext(newBase)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the extra is absent, so the !! below would then throw during
        // composition.
        val keyboard = intent.getStringExtra("flow")

        setContent {
            EasyKeyboardTheme {
                KeyboardFlowScreen(
                    keyboard!!,
                    eventTracker = eventTracker,
                    onFinished = {
                        // the walkthrough watcher brings this flow back from now on
                        sharedPreference.walkThroughDone = true
                        finish()
                    },
                )
            }
        }
    }
}
