package com.solrenex.common.utility

/** What the wallpaper screens ask of their activity: an action (0 the grid, 1 a wallpaper's preview) with its item and category. */
class EasyScreenClickListener(private val onClick: (action: Int, item: Any?, categoryName: String?) -> Unit) {
    fun onAction(action: Int, item: Any?, categoryName: String?) = onClick(action, item, categoryName)

    fun onItemClicked(action: Int, item: Any?, categoryName: String?) = onClick(action, item, categoryName)
}
