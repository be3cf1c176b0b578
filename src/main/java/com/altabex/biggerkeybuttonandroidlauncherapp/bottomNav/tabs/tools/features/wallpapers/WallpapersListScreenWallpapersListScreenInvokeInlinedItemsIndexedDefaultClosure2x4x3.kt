package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Content type lookup: every item uses the default (null) content type.
class WallpapersListScreenWallpapersListScreenInvokeInlinedItemsIndexedDefaultClosure2x4x3(
    private val items: List<Wallpaper>,
) : Lambda<Any?>(1),Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
