package tech.drasator.gestures

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.hilt.navigation.compose.hiltViewModel
import appsource.AppSource
import kotlinx.coroutines.launch
import tech.drasator.appscenter.AppData
import tech.drasator.common.AppLongPressViewModel

/**
 * The launcher's drag and drop: the item being dragged and where the finger is, in root
 * coordinates. A drag ends with [isDragging] false and [dragItem] still set, for the DropTarget
 * under [dragX], [dragY] to take.
 */
class DragDropState {
    val isDragging = mutableStateOf(false)
    val dragItem = mutableStateOf<AppData?>(null)
    val dragX = mutableFloatStateOf(0f)
    val dragY = mutableFloatStateOf(0f)

    /** What follows the finger while dragging, and where its top left is. */
    val dragContent = mutableStateOf<(@Composable () -> Unit)?>(null)
    val dragContentOffset = mutableStateOf(Offset.Zero)
}

val LocalDragDropState = compositionLocalOf { DragDropState() }

/**
 * An item that a long press picks up and a drag carries: near the screen's side the pager turns
 * to the next page (up to [pageCount]). The content learns whether it is the item dragged, whether
 * a drag goes on, and whether the dragged item is over it.
 */
@Composable
fun DragTarget(
    activity: Activity,
    pageCount: Int,
    pagerState: PagerState?,
    source: AppSource,
    modifier: Modifier = Modifier,
    dataToDrop: AppData,
    content: @Composable (isSelected: Boolean, isDragging: Boolean, isHovered: Boolean) -> Unit
) {
    val state = LocalDragDropState.current
    val longPressViewModel: AppLongPressViewModel = hiltViewModel(activity as ComponentActivity)
    val scope = rememberCoroutineScope()
    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    var bounds by remember { mutableStateOf(Rect.Zero) }
    val isSelected = state.isDragging.value && state.dragItem.value === dataToDrop
    val isHovered by remember {
        derivedStateOf {
            state.isDragging.value && state.dragItem.value !== dataToDrop &&
                bounds.contains(Offset(state.dragX.floatValue, state.dragY.floatValue))
        }
    }
    val screenWidth = activity.resources.displayMetrics.widthPixels
    val edge = screenWidth / 12f
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates = it; bounds = it.boundsInRoot() }
            .graphicsLayer { alpha = if (isSelected) 0.3f else 1f }
            .pointerInput(dataToDrop) {
                var start = Offset.Zero
                var grab = Offset.Zero
                var moved = Offset.Zero
                detectDragGesturesAfterLongPress(
                    onDragStart = { offset ->
                        start = coordinates?.positionInRoot() ?: Offset.Zero
                        grab = offset
                        moved = offset
                        state.dragItem.value = dataToDrop
                        state.dragX.floatValue = start.x + offset.x
                        state.dragY.floatValue = start.y + offset.y
                        state.dragContentOffset.value = start
                        state.dragContent.value = { content(true, true, false) }
                        state.isDragging.value = true
                    },
                    onDrag = { change, amount ->
                        change.consume()
                        // a drag that moves closes the long-press dialog the same press opened
                        longPressViewModel.changeLongPressState(false, dataToDrop)
                        moved += amount
                        state.dragContentOffset.value = start + moved - grab
                        state.dragX.floatValue = start.x + moved.x
                        state.dragY.floatValue = start.y + moved.y
                        val x = state.dragX.floatValue
                        if (pagerState != null && !pagerState.isScrollInProgress) {
                            val page = pagerState.currentPage
                            if (x > screenWidth - edge && page < pageCount) scope.launch { pagerState.animateScrollToPage(page + 1) }
                            if (x < edge && page > 1) scope.launch { pagerState.animateScrollToPage(page - 1) }
                        }
                    },
                    onDragEnd = { state.dragContent.value = null; state.isDragging.value = false },
                    onDragCancel = { state.dragContent.value = null; state.dragItem.value = null; state.isDragging.value = false }
                )
            }
    ) {
        content(isSelected, state.isDragging.value, isHovered)
    }
}

/**
 * Where dragged items may be dropped: the content learns whether the finger is over it, and,
 * over it, the item dragged.
 */
@Composable
fun DropTarget(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isInBound: Boolean, dragAppItem: AppData?) -> Unit
) {
    val state = LocalDragDropState.current
    var bounds by remember { mutableStateOf(Rect.Zero) }
    val isInBound by remember {
        derivedStateOf { bounds.contains(Offset(state.dragX.floatValue, state.dragY.floatValue)) }
    }
    Box(modifier = modifier.onGloballyPositioned { bounds = it.boundsInRoot() }) {
        content(isInBound, if (isInBound) state.dragItem.value else null)
    }
}
