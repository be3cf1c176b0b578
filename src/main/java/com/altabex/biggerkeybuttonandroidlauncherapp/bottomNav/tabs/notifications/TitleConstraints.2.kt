package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraints(
    val appName: ConstrainedLayoutReference,
    val appIcon: ConstrainedLayoutReference,
    val arrow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.e.linkTo(
            appName.bottom
        )
        constrainScope.d.linkTo(
            appIcon.end
        )
        constrainScope.f.linkTo(
            arrow.start
        )
        constrainScope.a(Dimension.fillToConstraints)
    }
}
