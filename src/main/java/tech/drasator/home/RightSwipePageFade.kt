/*
 * Fades page 1 as the right-swipe value rises: at 0.25 the page draws at 0.75 alpha; the alpha of
 * other pages is left untouched.
 */
package tech.drasator.home

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

internal class RightSwipePageFade(
    private val page: Int,
    private val rightSwipeAlphaValue: State<Float>,
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        if (page == 1) {
            graphicsLayer.alpha = 1f - rightSwipeAlphaValue.value
        }
    }
}
