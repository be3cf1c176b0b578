/*
 * Draws one grid cell's wallpaper card by implementing a four-argument composable function
 * directly: grid scope, index, composer and change bits. It uses those bits to decide whether the
 * cell may skip. Otherwise it draws WallpaperCard for items[index] with a new
 * WallpaperSelectLambda, so choosing a card writes the same wallpaperToShow and showWallpaper
 * states the caller holds.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// Grid cell content: one wallpaper card per item.
class WallpaperItemContent(
    private val items: List<Wallpaper>,
    private val eventTracker: EventTracker,
    private val wallpaperToShow: MutableState<Wallpaper?>,
    private val showWallpaper: MutableState<Boolean>,
) : Lambda<Unit>(4),Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        LazyVerticalGrid: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller's bits under mask 6 are zero, the composer is asked whether the scope
        // changed, giving 4 for changed and 2 for unchanged. Mask 48 does the same for index, with
        // 32 and 16.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(LazyVerticalGrid)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The cell skips only when the masked bits equal 146, which among other bits needs the
        // unchanged flags 2 and 16, and the composer must be skipping. A changed scope or index
        // therefore always redraws.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1229287273,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:498)"
                )
            }
            WallpaperCard(
                item = items.get(index),
                onSelect = WallpaperSelectLambda(
                    eventTracker = eventTracker,
                    wallpaperToShow = wallpaperToShow,
                    showWallpaper = showWallpaper,
                ),
                composer = composer,
                8
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
