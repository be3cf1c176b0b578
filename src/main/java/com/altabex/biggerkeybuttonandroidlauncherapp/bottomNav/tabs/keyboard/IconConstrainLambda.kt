/*
 * Constrains the icon to the parent's top and start and links its bottom to the description's top,
 * so it sits in the row above the description.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconConstrainLambda(private val desc: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.bottom.linkTo(desc.top)
    }
}
