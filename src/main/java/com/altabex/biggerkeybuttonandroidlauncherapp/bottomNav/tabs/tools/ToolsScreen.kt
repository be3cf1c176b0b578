/*
 * Builds the Tools tab as one padded, full-size column. Two full-width buttons each start an
 * activity through the composition's context, and the two keyboard views sit below a wider gap.
 * Only EnableKeyboardView receives the event tracker, and the buttons track nothing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.CalculatorActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.EnableKeyboardView
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.ResizeKeyboardView
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.WallpaperActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

/*
 * The Tools tab: an entry for each tool, which opens it, and the keyboard's cards.
 */
@Composable
fun ToolsScreen(eventTracker: EventTracker) {
    // Each click launches from the context that hosts this composition. The Intent is explicit and
    // names the activity class directly.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Button(
            onClick = { context.startActivity(Intent(context, CalculatorActivity::class.java)) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Calculator", fontSize = 24.sp)
        }
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = { context.startActivity(Intent(context, WallpaperActivity::class.java)) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Wallpapers", fontSize = 24.sp)
        }
        // The 24 dp gap is wider than the 16 dp one between the buttons, which sets the keyboard
        // views apart from the tool buttons.
        Spacer(Modifier.height(24.dp))
        EnableKeyboardView(eventTracker)
        ResizeKeyboardView()
    }
}
