/*
 * Shows tooltipMessage as text on a rounded bubble of containerColor, and calls onRemove when the
 * bubble is tapped.
 */
package tech.drasator.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A short message in a bubble; a tap on it removes it. */
@Composable
fun AppKitToolTip(containerColor: Color, contentColor: Color, tooltipMessage: String, onRemove: () -> Unit) {
    // Padding comes last, inside background and clickable, so the 8 dp inset is coloured and
    // tappable as part of the bubble.
    Text(
        tooltipMessage,
        color = contentColor,
        modifier = Modifier
            .background(containerColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onRemove)
            .padding(8.dp)
    )
}
