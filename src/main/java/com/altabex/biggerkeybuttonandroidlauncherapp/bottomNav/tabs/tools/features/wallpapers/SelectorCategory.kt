/*
 * Names the three screens a wallpaper can target, each with a lowercase string value.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

enum class SelectorCategory(
    val value: String
) {
    HOMESCREEN(value = "homescreen"),
    LOCKSCREEN(value = "lockscreen"),
    BOTH(value = "both")
}
