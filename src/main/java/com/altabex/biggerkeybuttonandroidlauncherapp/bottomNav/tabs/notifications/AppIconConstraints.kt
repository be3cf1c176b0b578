/*
 * Holds a stateless constraint block that, given a ConstrainScope, links three of its anchors to
 * the top, bottom and start of c.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope

internal object AppIconConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.e.linkTo(
            constrainScope.c.top
        )
        constrainScope.g.linkTo(
            constrainScope.c.bottom
        )
        constrainScope.d.linkTo(
            constrainScope.c.start
        )
    }
}
