/*
 * Passes wallpaper queries straight to WallpapersApi and returns its WallpapersDto unchanged. With
 * no paging arguments, each call asks for page 1 of 15 items.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class WallpapersRepository @Inject constructor(
    private val api: WallpapersApi,
    private val context: Context
) {
    suspend fun getScreens(page: Int = 1, size: Int = 15): WallpapersDto =
        api.getScreens(page, size)

    /**
     * Same as getScreens, with the tags string passed through as the filter.
     */
    suspend fun getScreenWithTag(tags: String, page: Int = 1, size: Int = 15): WallpapersDto =
        api.getScreenWithTag(tags, page, size)

}
