package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.constraintlayout.compose.ConstrainScope

internal fun titleConstraints(constrainScope: ConstrainScope) {
    with(constrainScope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
