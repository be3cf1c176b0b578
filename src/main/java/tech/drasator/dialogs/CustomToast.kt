/*
 * Shows a two-line toast near the bottom of the screen and ends it through a coroutine tied to the
 * composition; the caller hides the toast from onDismiss.
 */
package tech.drasator.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/** A message near the bottom of the screen for [duration] ms, then [onDismiss]. */
@Composable
fun CustomToast(title: String, message: String, duration: Long = 2000L, onDismiss: () -> Unit) {
    // Keyed by title and message, so a new text restarts the full delay; a new duration or
    // onDismiss alone does not restart the timer.
    LaunchedEffect(title, message) {
        delay(duration)
        onDismiss()
    }
    // The box fills the screen so the toast can sit 160 dp above the bottom edge, centred across
    // the width.
    Box(Modifier.fillMaxSize().padding(bottom = 160.dp), contentAlignment = Alignment.BottomCenter) {
        Column(
            Modifier.clip(RoundedCornerShape(12.dp)).background(Color(0xEE303030)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, color = Color.White, fontSize = 16.sp)
            Text(message, color = Color.LightGray, fontSize = 14.sp)
        }
    }
}
