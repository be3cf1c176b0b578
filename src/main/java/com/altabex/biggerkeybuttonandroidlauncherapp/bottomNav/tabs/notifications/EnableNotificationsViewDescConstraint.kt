/*
 * Places the description 16 dp below the title and above the button, inset 8 dp from each parent
 * side. The content's 8 dp top padding adds to this margin, giving 24 dp above the text.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EnableNotificationsViewDescConstraint(
    private val title: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(receiver = constraint) {
            start.linkTo(parent.start, margin = 8.dp)
            top.linkTo(title.bottom, margin = 16.dp)
            bottom.linkTo(button.top)
            end.linkTo(parent.end, margin = 8.dp)
        }
    }
}
