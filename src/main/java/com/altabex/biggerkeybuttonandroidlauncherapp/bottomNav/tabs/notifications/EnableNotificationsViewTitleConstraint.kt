/*
 * Aligns the title's top with the icon's top and starts it at the icon's end edge; the content's 8
 * dp start padding provides the gap between them.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EnableNotificationsViewTitleConstraint(
    private val icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(receiver = constraint) {
            top.linkTo(icon.top)
            start.linkTo(icon.end)
        }
    }
}
