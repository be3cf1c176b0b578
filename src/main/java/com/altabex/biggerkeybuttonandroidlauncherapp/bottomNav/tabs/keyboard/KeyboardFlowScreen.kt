/*
 * Runs a two-step keyboard setup walkthrough on a full-screen white surface, using its own NavHost
 * with the routes "StepOne" and "StepTwo". Step one moves on to step two only after the keyboard
 * is enabled. Step two calls onFinished only after the keyboard is switched to. The flow string
 * and optional tracker are passed unchanged to both steps.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.altabex.biggerkeybuttonandroidlauncherapp.keyboard.KeyboardUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough.WalkThroughStepOne
import com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough.WalkThroughStepTwo

@Composable
fun KeyboardFlowScreen(
    flow: String,
    navController: NavHostController = rememberNavController(),
    eventTracker: EventTracker? = null,
    onFinished: () -> Unit,
) {
    // Both the start-destination check and the step callbacks query KeyboardUtils with this
    // Activity context.
    val context = LocalContext.current as Activity
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = Color.White,
    ) {
        // Skip the enable step when the keyboard is already enabled
        NavHost(
            navController,
            startDestination = if (KeyboardUtils.isThisKeyboardEnabled(context))
                "StepTwo" else "StepOne"
        ) {
            composable("StepOne") {
                WalkThroughStepOne(flow, eventTracker) {
                    when {
                        // Enablement is rechecked each time step one's callback fires, so while it
                        // is still off the user stays on step one.
                        KeyboardUtils.isThisKeyboardEnabled(context) -> {
                            navController.navigate("StepTwo")
                        }
                    }
                }
            }
            composable("StepTwo") {
                WalkThroughStepTwo(flow, eventTracker) {
                    when {
                        // Until the keyboard is switched to, the callback does nothing and step
                        // two stays on screen.
                        KeyboardUtils.isThisKeyboardSwitched(context) -> {
                            onFinished()
                        }
                    }
                }
            }
        }
    }
}
