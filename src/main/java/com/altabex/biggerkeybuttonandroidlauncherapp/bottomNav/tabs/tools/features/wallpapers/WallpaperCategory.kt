/*
 * Defines the wallpaper categories with their lowercase string keys, plus lookups between the two.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

enum class WallpaperCategory(val value: String) {
    ALL("all"),
    NATURE("nature"),
    ANIMALS("animals"),
    GRADIENTS("gradients")
}

fun getAllWallpaperCategories(): List<WallpaperCategory> {
    return listOf(
        WallpaperCategory.ALL,
        WallpaperCategory.ANIMALS,
        WallpaperCategory.GRADIENTS,
        WallpaperCategory.NATURE
    )
}

fun getWallpaperCategory(value: String): WallpaperCategory? {
    // Builds the key map again on each call. Matching is exact, so "nature" gives NATURE, while
    // "Nature" or an unknown key gives null.
    return WallpaperCategory.entries.associateBy { it.value }[value]
}
