package tech.drasator.home

import drag.AppSource
import android.app.Activity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tech.drasator.appscenter.GridItem
import tech.drasator.appscenter.PlaceholderItem
import tech.drasator.appscenter.AppItem
import tech.drasator.gestures.DragTarget
import tech.drasator.home.data.GridInfo
import tech.drasator.performance.AppKitPerformanceFeatureProvider
import tech.drasator.shapes.RoundedShape
import tech.drasator.shapes.ShapeKind
import tech.drasator.widgets.appkit.data.HomeWidget
import tech.drasator.widgets.appkit.util.WidgetActions
import y.K5

@Composable
private fun AppItem(
    item: AppItem,
    activity: Activity,
    pageIndex: Int,
    pagerState: PagerState,
    pageCount: Int,
    shapeSize: Int,
    gridInfo: GridInfo,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DragTarget(
            activity,
            pageCount,
            pagerState = pagerState,
            source = AppSource.HOME_SCREEN,
            modifier = Modifier.dragGlobalModifier(item, pageIndex, pagerState, gridInfo)
        ,
            dataToDrop = item
        ) { isSelected, isDragging, isHovered ->
            val shape = RoundedShape(ShapeKind.ROUNDED_CORNER, shapeSize.dp)

            AppKitPerformanceFeatureProvider.AppIconProvider(item, isSelected) {
                AppItemContent(activity, item, shape, isDragging, isHovered)
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = item.appInfo.label,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun AppPlaceholder(
    item: PlaceholderItem,
    alpha: Float,
    pageIndex: Int,
    pagerState: PagerState,
    gridInfo: GridInfo,
) {
    Row(
        modifier = Modifier.fillMaxWidth().alpha(alpha),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(50.dp).alpha(alpha)
                .border(1.dp, Color.White, RoundedCornerShape(20))
                .dragGlobalModifier(
                item, pageIndex, pagerState, gridInfo
            )
            ,
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = K5.a(),
                contentDescription = "placeholder",
                tint = Color.White
            )
        }
    }
}

@Composable
private fun Root(
    appsGridType: GridType,
    scrollState: ScrollState? = null,
    paddingVertical: Int = 0,
    paddingHorizontal: Int = 0,
    isLoading: Boolean = false,
    content: @Composable () -> Unit
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(start = paddingHorizontal.dp, end = paddingHorizontal.dp, top = paddingVertical.dp, bottom = 0.dp)
        .let { if (scrollState != null) it.verticalScroll(scrollState) else it },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
fun WidgetItem(
    item: HomeWidget,
    pageIndex: Int,
    pagerState: PagerState,
    gridInfo: GridInfo,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(6.dp)
            .dragGlobalModifier(item, pageIndex, pagerState, gridInfo)
        , contentAlignment = Alignment.Center
    ) {
        val widget = WidgetActions.widgets.value.find { it.id == item.widgetId }
        widget?.content?.invoke()
    }
}


@Composable
private fun Modifier.dragGlobalModifier(
    gridItem: GridItem,
    pageIndex: Int,
    pagerState: PagerState,
    gridInfo: GridInfo,
): Modifier =
    this.onGloballyPositioned {
        // we update the cache if we are in the selected page ONLY

        val pageMap = GridPositions.positions
        val column = gridInfo.columns

        if (pageIndex == pagerState.currentPage) {
            if (pageMap[pageIndex] == null) {
                pageMap[pageIndex] = HashMap()
            }

            // cell indices covered by the item, row by row
            val gridsRectCache = mutableListOf<Int>()
            for (i in 0 until gridItem.spanY()) {
                for (j in 0 until gridItem.spanX()) {
                    gridsRectCache.add(gridItem.x() + j + (gridItem.y() + i) * column)
                }
            }

            for (key2 in gridsRectCache) {
                pageMap[pageIndex]?.put(key2, gridItem)
                gridItem.position = androidx.compose.ui.layout.d.d(it)
                gridItem.size = it.size
            }
        }
    }
