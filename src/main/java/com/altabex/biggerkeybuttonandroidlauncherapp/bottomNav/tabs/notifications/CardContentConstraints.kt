/*
 * Places the notification body below the reference passed as appTitle, horizontally between the
 * app icon's end and the arrow's start.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CardContentConstraints(
    private val appTitle: ConstrainedLayoutReference,
    private val appIcon: ConstrainedLayoutReference,
    private val arrow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(appTitle.bottom)
        constrainAs.start.linkTo(appIcon.end)
        constrainAs.end.linkTo(arrow.start)
        // fillToConstraints makes the width exactly the gap between the icon's end and the arrow's
        // start, so line wrapping and maxLines truncation happen inside that gap instead of
        // running under the arrow.
        constrainAs.width = androidx.constraintlayout.compose.Dimension.fillToConstraints
    }
}
