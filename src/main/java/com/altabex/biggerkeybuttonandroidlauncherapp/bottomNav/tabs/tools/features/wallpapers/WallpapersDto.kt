/*
 * Gson maps the response's "data" array into content as Wallpaper items.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import com.google.gson.annotations.SerializedName

data class WallpapersDto(
    @SerializedName("data") val content: List<Wallpaper>
)
