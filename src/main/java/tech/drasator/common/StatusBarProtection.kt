/*
 * Builds a top-of-screen band as a column: a full-width box in the given colour, then, when asked,
 * a one-dp light grey line beneath it.
 */
package tech.drasator.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A scrim of [color] behind the status bar over edge-to-edge content, with a divider below it if [showDivider]. */
class StatusBarProtection(private val color: Color, private val showDivider: Boolean) {

    @Composable
    fun Content() {
        Column {
            // The height follows the status bar inset, so the band shrinks to zero height where no
            // status bar inset is reported.
            Box(Modifier.fillMaxWidth().windowInsetsTopHeight(WindowInsets.statusBars).background(color))
            if (showDivider) Box(Modifier.fillMaxWidth().height(1.dp).background(Color.LightGray))
        }
    }
}
