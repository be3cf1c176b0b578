/*
 * Pins the enable button to the parent's bottom and links both sides to the parent, so with its
 * full-width modifier it spans the width.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope

internal object EnableNotificationsViewButtonConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(receiver = constraint) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
