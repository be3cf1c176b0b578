package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.runtime.MutableState

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class WallpaperSelectLambda(
    private val eventTracker: EventTracker,
    private val wallpaperToShow: MutableState<Wallpaper?>,
    private val showWallpaper: MutableState<Boolean>,
) : Lambda<Unit>(1),Function1<Wallpaper, Unit> {
    override fun invoke(wallpaper: Wallpaper) {
        wallpaperToShow.value = wallpaper
        showWallpaper.value = true
        eventTracker.trackEvent(
            eventName = "wallpaper_preview_select_click",
            eventAction = "Click",
            eventCategory = "wallpaper",
            eventLabel = "Active",
            eventPriority = "Info",
        )
    }
}
