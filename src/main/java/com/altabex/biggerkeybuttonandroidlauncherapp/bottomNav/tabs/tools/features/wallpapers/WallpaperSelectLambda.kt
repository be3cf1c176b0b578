/*
 * Implements a callable that takes a tapped Wallpaper. It stores the wallpaper in one shared
 * Compose state, sets a second state to true so the preview shows, then logs a fixed click event.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.runtime.MutableState

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker


internal class WallpaperSelectLambda(
    private val eventTracker: EventTracker,
    private val wallpaperToShow: MutableState<Wallpaper?>,
    private val showWallpaper: MutableState<Boolean>,
) : (Wallpaper) -> Unit {
    override fun invoke(wallpaper: Wallpaper) {
        // The wallpaper is set before the flag, so the preview has a value once it is asked to
        // show.
        wallpaperToShow.value = wallpaper
        showWallpaper.value = true
        eventTracker.trackEvent(
            eventName = "wallpaper_preview_select_click",
            eventType = "Click",
            eventSource = "wallpaper",
            eventActivityLevel = "Active",
            eventImportance = "Info",
        )
    }
}
