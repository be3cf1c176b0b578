/*
 * Anchors the icon to the parent's top-start corner; the title and toggle link to it, so moving it
 * moves them.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope

internal object EnableNotificationsViewIconConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(receiver = constraint) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
