package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers


// Content type lookup: every item uses the default (null) content type.
class WallpaperItemContentType(
    private val items: List<Wallpaper>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
