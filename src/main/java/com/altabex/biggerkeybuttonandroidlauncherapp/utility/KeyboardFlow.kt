/*
 * Names the entry points of a keyboard flow, each with a fixed location string.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

enum class KeyboardFlow(
    val location: String,
) {
    WALKTHROUGH("walkthrough"),
    TAB_SCREEN("tools_tab"),
    SETTINGS("settings"),
    FAQ("faq"),
    RIGHT_SWIPE("right_swipe"),
}
