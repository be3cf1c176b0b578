/*
 * Constrains whatever it is attached to below the given reference; in the content lambda that is
 * the description under the title. It links to the parent's start, end and bottom with 8dp margins
 * and its top to the title's bottom.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleConstrainLambda(private val title: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, Dp(8f))
        constrainScope.top.linkTo(title.bottom)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, Dp(8f))
        constrainScope.end.linkTo(constrainScope.parent.end, Dp(8f))
    }
}
