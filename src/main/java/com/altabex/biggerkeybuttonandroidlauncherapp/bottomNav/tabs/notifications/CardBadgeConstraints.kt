/*
 * Places the count badge at the top of the card, with its end edge against the arrow's start. The
 * time label uses the same anchors because a card shows only one of the two.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CardBadgeConstraints(
    private val arrow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(arrow.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
