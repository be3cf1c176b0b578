/*
 * Adapts a span callback that also takes the wallpaper into the grid's two-argument form. It looks
 * up items[index] and passes scope and index through unchanged.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

// Resolves the grid span for the item at the given index.
class WallpaperItemSpan(
    private val span: Function3<LazyGridItemSpanScope, Int, Wallpaper, GridItemSpan>,
    private val items: List<Wallpaper>,
) : Lambda<GridItemSpan>(2),Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        // An index outside items throws from List.get before span runs.
        return span.invoke(scope, index, items.get(index))
    }
}
