/*
 * Builds a constraint block that links an element to c's top and appIcon's end, and picks its
 * trailing reference from the notification's entry count.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AppNameConstraints(
    val appIcon: ConstrainedLayoutReference,
    val notification: AccessNotification,
    val badge: ConstrainedLayoutReference,
    val time: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.e.linkTo(
            constrainScope.c.top
        )
        constrainScope.d.linkTo(
            appIcon.end
        )
        constrainScope.a(Dimension.fillToConstraints)
        // Three entries, for example, link to badge.start; one entry or an empty dataList falls to
        // time.start.
        if (notification.dataList.size > 1) {
            constrainScope.f.linkTo(
                badge.start
            )
        } else {
            constrainScope.f.linkTo(
                time.start
            )
        }
    }
}
