package tech.drasator.ui.themes

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color
import kotlin.math.abs

/** The system bars' colours and appearance as last applied. */
object SystemBarsState {
    var isLight = false
    var statusBarColor = Color.Transparent
    var navBarColor = Color.Transparent

    /** How far the pager is from its current page: 0 on it, 0.5 halfway to the next. */
    fun fraction(pagerState: PagerState): Float = abs(pagerState.currentPageOffsetFraction)
}
