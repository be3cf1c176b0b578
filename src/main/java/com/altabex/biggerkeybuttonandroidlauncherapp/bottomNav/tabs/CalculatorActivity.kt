/*
 * Shows the calculator as a standalone activity, wrapping CalculatorScreen in the shared theme and
 * a full-screen background surface and passing it the Hilt-injected EventTracker.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier

import com.solrenex.common.ui.theme.EasyKeyboardTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt generates the Hilt_CalculatorActivity base class from this annotation, and the
 * AppCompatActivity argument names the class that base extends.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CalculatorActivity : Hilt_CalculatorActivity() {

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // The generated base injects eventTracker during this call, so the lateinit field must not
        // be read before it.
        super.onCreate(savedInstanceState)
        setContent {
            EasyKeyboardTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    CalculatorScreen(tracker = eventTracker)
                }
            }
        }
    }

}
