package com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough

import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import kotlinx.coroutines.delay

/*
 * The keyboard set-up wizard's two pages. Each asks the user for one system setting, then calls
 * onNext once a second while it shows, so the flow moves on as soon as the setting is made.
 */

/** Step one: enable the keyboard in the system's input-method settings; the watcher service brings the app back. */
@Composable
fun WalkThroughStepOne(flow: String, eventTracker: EventTracker?, onNext: () -> Unit) {
    val context = LocalContext.current
    WalkThroughStep("Step 1 of 2: Enable Big Keyboard", "Enable keyboard", onNext) {
        context.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        context.startService(Intent(context, WalkthroughKeyboardService::class.java).putExtra("flow", flow))
    }
}

/** Step two: switch to the keyboard in the system's input-method picker. */
@Composable
fun WalkThroughStepTwo(flow: String, eventTracker: EventTracker?, onNext: () -> Unit) {
    val context = LocalContext.current
    WalkThroughStep("Step 2 of 2: Switch to Big Keyboard", "Switch keyboard", onNext) {
        context.getSystemService(InputMethodManager::class.java)!!.showInputMethodPicker()
    }
}

@Composable
private fun WalkThroughStep(title: String, action: String, onNext: () -> Unit, onAction: () -> Unit) {
    LaunchedEffect(Unit) {
        while (true) {
            onNext()
            delay(1000)
        }
    }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, fontSize = 24.sp, textAlign = TextAlign.Center)
        Button(onClick = onAction, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            Text(action, fontSize = 18.sp)
        }
    }
}
