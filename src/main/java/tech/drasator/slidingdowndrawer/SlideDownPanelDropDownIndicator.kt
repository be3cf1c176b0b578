/*
 * Draws a small, rounded, translucent dark pill holding a white down arrow, and runs onClick when
 * it is tapped.
 */
package tech.drasator.slidingdowndrawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The handle at the top of the home screen that opens the slide-down screen. */
@Composable
fun SlideDownPanelDropDownIndicator(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clip comes before background and clickable, so the fill and the press ripple both keep the
    // 14 dp corners; that is half of the 28 dp height, which gives fully round ends.
    Box(
        modifier = modifier
            .padding(top = 8.dp)
            .size(width = 72.dp, height = 28.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.DarkGray.copy(alpha = 0.7f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The content description lets screen readers announce what the handle does.
        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "Slide down", tint = Color.White)
    }
}
