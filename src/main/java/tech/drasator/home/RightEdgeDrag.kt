package tech.drasator.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Lambda

internal class RightEdgeDrag(
    private val horizontalPagerState: PagerState,
    private val screenWidth: Int,
    private val triggerScroll: MutableIntState,
) : Lambda<Unit>(2), Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        // On the first page, a drag within 200 px of the right edge requests a scroll
        if (horizontalPagerState.currentPage == 0 &&
            change.position.x > screenWidth - 200
        ) {
            triggerScroll.intValue++
        }
    }
}
