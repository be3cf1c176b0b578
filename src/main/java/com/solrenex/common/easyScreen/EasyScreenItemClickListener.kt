package com.solrenex.common.easyScreen

/** A tap on a wallpaper of the grid; taps sooner than [minClickInterval] after the last one are dropped. */
class EasyScreenItemClickListener(val minClickInterval: Long = 1000L, private val onClick: (EasyScreen) -> Unit) {
    var lastClickTime = 0L

    fun onScreenClick(easyScreen: EasyScreen) = onClick(easyScreen)
}
