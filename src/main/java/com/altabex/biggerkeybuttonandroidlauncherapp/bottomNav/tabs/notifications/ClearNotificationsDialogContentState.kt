/*
 * Returns a ConstraintLayout constraint lambda that spans the image between the parent's start and
 * end edges and anchors its top to the title's bottom.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun imageConstraints(title: ConstrainedLayoutReference, image: ConstrainedLayoutReference): (ConstrainScope) -> Unit = { constrainScope ->
    with(constrainScope) {
        top.linkTo(title.bottom)
        bottom.linkTo(image.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
