/*
 * Applies the bitmap in bitmapState as wallpaper for the chosen category, then hides the bottom
 * sheet and calls onWallpaperSet. The click event is logged first, whether or not a bitmap is
 * present. With no bitmap it shows a failure toast and returns, so the sheet stays open and
 * onWallpaperSet is never called.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class SetWallpaperAction(
    private val eventTracker: EventTracker,
    private val coroutineScope: CoroutineScope,
    private val bitmapState: MutableState<Bitmap?>,
    private val context: Context,
    private val bottomSheetState: SheetState,
    private val onWallpaperSet: () -> Unit
) : (SelectorCategory) -> Unit {
    override fun invoke(selectorCategory: SelectorCategory) {
        eventTracker.trackEvent(
            "wallpaper_set_completed_click",
            "wallpaper",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
        // The state is read once here, so a bitmap stored after this point is not used by this
        // call.
        val bitmap = bitmapState.value
        if (bitmap != null) {
            setWallpaper(context, selectorCategory, bitmap)
        } else {
            Toast.makeText(context, "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
            return
        }
        // Close the sheet first, then give the animation a moment before notifying
        coroutineScope.launch(Dispatchers.Main) {
            bottomSheetState.hide()
            // The wait starts only after hide() returns on the main dispatcher, so onWallpaperSet
            // runs about half a second after the sheet is hidden.
            delay(500)
            onWallpaperSet()
        }
    }
}
