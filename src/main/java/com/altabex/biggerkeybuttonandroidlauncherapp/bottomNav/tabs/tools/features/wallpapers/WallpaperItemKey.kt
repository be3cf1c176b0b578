package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Resolves the grid item key for the item at the given index.
class WallpaperItemKey(
    private val key: Function2<Int, Wallpaper, Any>,
    private val items: List<Wallpaper>,
) : Lambda<Any>(1),Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items.get(index))
    }
}
