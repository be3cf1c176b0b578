/*
 * Pins a laid-out item's top to the subtitle's bottom and its bottom 140 dp above the parent's
 * bottom, linking start and end to the parent so it is centered horizontally.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraints for the animation box below the subtitle
internal class AnimationConstraints(
    private val subtitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(subtitle.bottom)
        bottom.linkTo(parent.bottom, margin = 140.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
