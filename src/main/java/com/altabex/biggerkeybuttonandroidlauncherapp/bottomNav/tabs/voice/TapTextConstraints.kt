/*
 * Places an element between the referenced button's bottom and the parent's bottom, and centers it
 * horizontally between the parent's start and end edges.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TapTextConstraints(internal val voiceButton: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(voiceButton.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // With both top and bottom linked, the element sits centered vertically in the space below
        // the button.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
