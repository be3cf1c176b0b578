/*
 * Anchors the continue button 40 dp above the parent's bottom and links both sides to the parent,
 * leaving its top free so its own height sets where it starts.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Constraints for the continue button at the bottom
internal object ButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom, margin = 40.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
