package com.solrenex.common.easyScreen

import android.app.WallpaperManager
import com.bumptech.glide.RequestManager

/** What setting a wallpaper needs: the system's wallpaper manager and the image loader that fetches it. */
class EasyScreenHelper(val wallpaperManager: WallpaperManager, val requestManager: RequestManager?)
