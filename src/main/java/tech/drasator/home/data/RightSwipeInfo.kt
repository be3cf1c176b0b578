package tech.drasator.home.data

import androidx.compose.runtime.Composable

/** What the app shows on the right-swipe page, page 0 of the home pager. */
class RightSwipeInfo(val panel: @Composable () -> Unit = {})
