/*
 * Holds the toggle image at the parent's end. Linking its top to the icon's top and its bottom to
 * the description's top centers it vertically between those two edges.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EnableNotificationsViewToggleConstraint(
    private val icon: ConstrainedLayoutReference,
    private val desc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(receiver = constraint) {
            top.linkTo(icon.top)
            bottom.linkTo(desc.top)
            end.linkTo(parent.end)
        }
    }
}
