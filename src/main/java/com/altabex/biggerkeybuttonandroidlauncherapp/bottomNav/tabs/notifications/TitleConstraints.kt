/*
 * Provides ConstraintLayout constraint blocks for the title area.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Pins the element to the parent's top and centers it between the parent's start and end.
 */
internal fun titleConstraints(constrainScope: ConstrainScope) {
    with(constrainScope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}

/**
 * Callable constraint block that places an element below appName and between appIcon and arrow.
 */
internal class TitleConstraints(
    val appName: ConstrainedLayoutReference,
    val appIcon: ConstrainedLayoutReference,
    val arrow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(
            appName.bottom
        )
        constrainScope.start.linkTo(
            appIcon.end
        )
        constrainScope.end.linkTo(
            arrow.start
        )
        // fillToConstraints sets the width to the gap between appIcon's end and arrow's start, so
        // the element does not extend past either one.
        constrainScope.width = Dimension.fillToConstraints
    }
}
