package com.solrenex.common.utility

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** The wallpaper grid's staggered layout. */
class WrapStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)
