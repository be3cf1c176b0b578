package tech.drasator.home

import androidx.compose.ui.graphics.Color

/** The slide-down screen's colours, which the system bars take on while it is pulled down. */
class SlideDownPanelInfo(val statusBarColor: Color, val navigationBarColor: Color)
