/*
 * Positions the title against the given icon reference: top aligned with the icon's top and start
 * at the icon's end, with no end or bottom link.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TextConstrainLambda(private val icon: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(icon.top)
        constrainScope.start.linkTo(icon.end)
    }
}
