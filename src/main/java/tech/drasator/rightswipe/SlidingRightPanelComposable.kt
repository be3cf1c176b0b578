package tech.drasator.rightswipe

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** Page 0 of the home pager: the app's right-swipe panel, fading in as it comes. */
@Composable
fun SlidingRightPanelComposable(alpha: Float, panel: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha }) {
        panel()
    }
}
