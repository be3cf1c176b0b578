/*
 * Pins an element to the parent's top and centers it horizontally by linking its start and end
 * edges to the parent's start and end.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.constraintlayout.compose.ConstrainScope

internal object GoogleTextConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
