package com.altabex.biggerkeybuttonandroidlauncherapp

/** Which of the launcher's screens the user has been shown, as the tabs read it. */
data class VisibleScreens(val isRightSwipeVisible: Boolean = false)
