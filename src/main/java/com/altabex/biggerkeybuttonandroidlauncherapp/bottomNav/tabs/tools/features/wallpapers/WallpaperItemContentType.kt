package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers


// Content type lookup: every item uses the default (null) content type.
class WallpapersListScreenWallpapersListScreenInvokeInlinedItemsIndexedDefaultClosure2x4x3(
    private val items: List<Wallpaper>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
