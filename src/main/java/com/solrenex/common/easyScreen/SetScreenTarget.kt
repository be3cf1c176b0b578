/*
 * Glide target that sets a loaded bitmap as the wallpaper and reports success or failure through
 * its two callbacks.
 */
package com.solrenex.common.easyScreen

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import timber.log.Timber

class SetScreenTarget(
    private val onSuccess: () -> Unit,
    private val setScreenOptions: Int,
    private val helper: EasyScreenHelper,
    private val onFailure: () -> Unit,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(easyScreen: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            // Any option other than 0 or 1 falls to the plain setBitmap, which sets both the home
            // and lock screens.
            when (setScreenOptions) {
                // Option 0 sets the home screen only, with backup allowed; the null crop hint uses
                // the whole bitmap.
                0 -> helper.wallpaperManager.setBitmap(
                    easyScreen,
                    null,
                    true,
                    WallpaperManager.FLAG_SYSTEM
                )
                // Option 1 sets the lock screen only, with backup not allowed.
                1 -> helper.wallpaperManager.setBitmap(
                    easyScreen,
                    null,
                    false,
                    WallpaperManager.FLAG_LOCK
                )
                else -> helper.wallpaperManager.setBitmap(easyScreen)
            }
            onSuccess()
        } catch (e: Exception) {
            Timber.e(e)
            // An exception from setBitmap skips onSuccess and calls onFailure instead.
            onFailure()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // no-op
    }
}
