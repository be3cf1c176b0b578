package tech.drasator.home

import android.app.Activity

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.b_2
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import appsource.AppSource

import tech.drasator.appscenter.AppInfo
import tech.drasator.appscenter.AppItem
import tech.drasator.appscenter.GridItem
import tech.drasator.appscenter.PlaceholderItem
import tech.drasator.deviceprofile.LocalDeviceProfile
import tech.drasator.gestures.LocalDragState
import tech.drasator.home.data.GridInfo
import tech.drasator.widgets.appkit.data.HomeWidget

import timber.log.Timber

object AppGrids{
    @Composable
    fun HomeScreenGrid(
        activity: Activity,
        gridItems: List<GridItem>,
        pageIndex: Int,
        pagerState: PagerState,
        pageCount: Int,
        shapeSize: Int,
        gridInfo:GridInfo,
    ) {

        //Dragging
        val dragState = LocalDragState.current
        val isDragging = dragState.isDragging

        val fadeAlpha = remember(isDragging) {
            if (isDragging == true) 0.6f else 0f
        }

        val deviceProfile = LocalDeviceProfile.current

        val modifier = t_2.d(Modifier, 1f)
            .padding(horizontal = 16.dp)


        val layoutPolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val cellWidth = (constraints.maxWidth / deviceProfile.gridInfo.columns)
                val cellHeight = (constraints.maxHeight / deviceProfile.gridInfo.rows)
                val baseConstraints = Constraints.fixed(cellWidth, cellHeight)

                val placeables = mutableListOf<Pair<Placeable, Pair<Int, Int>>>()
                var occupiedCells = mutableSetOf<Pair<Int, Int>>()
                val deviceGrid = deviceProfile.gridInfo

                measurables.forEachIndexed { index, measurable ->
                    val item = gridItems.getOrNull(index) ?: PlaceholderItem(1, 1)


                    val startColumn = item.cellX
                    val startRow = item.cellY
                    val columnSpanX = item.spanX
                    val rowSpanY = item.spanY

                    // Check that every cell the item spans is inside the grid and still free
                    var positionFound = true
                    var placeableWithPosition: Pair<Placeable, Pair<Int, Int>>? = null

                    cells@ for (x in 0 until columnSpanX) {
                        for (y in 0 until rowSpanY) {
                            if (startColumn + x < deviceGrid.columns && startRow + y < deviceGrid.rows) {
                                if (occupiedCells.contains(Pair(startColumn + x, startRow + y))) {
                                    positionFound = false
                                    placeableWithPosition = null
                                    break@cells // Stop at the first occupied cell
                                }
                            } else {
                                positionFound = false
                                placeableWithPosition = null
                                break@cells // Stop at the first cell outside the grid
                            }
                        }
                    }

                    // Items that do not fit are skipped
                    if (!positionFound) {
                        Timber.e("No available space to place item")
                        placeableWithPosition = null
                    } else {
                        for (x in 0 until item.spanX) {
                            for (y in 0 until item.spanY) {
                                occupiedCells.add(Pair(startColumn + x, startRow + y))
                            }
                        }
                        placeableWithPosition = measurable.measure(
                            Constraints.fixed(
                                cellWidth * item.spanX,
                                cellHeight * item.spanY
                            )
                        ) to Pair(startColumn, startRow)
                    }

                    if (placeableWithPosition != null) {
                        placeables.add(placeableWithPosition)
                    }
                }

                return layout(constraints.maxWidth, constraints.maxHeight) {
                    placeables.forEach { (placeable, offset) ->
                        val x = offset.first * baseConstraints.maxWidth
                        val y = offset.second * baseConstraints.maxHeight
                        placeable.placeRelative(x, y)
                    }
                }
            }
        }

        Layout(
            content = {
                gridItems.forEach { item ->
                    when (item) {
                        is AppItem -> {
                            displayAppItem(
                                item = item,
                                activity = activity,
                                pageIndex = pageIndex,
                                pagerState = pagerState,
                                pageCount = pageCount,
                                shapeSize = shapeSize,
                                gridInfo = gridInfo
                            )
                        }

                        is HomeWidget -> {
                            WidgetItem(
                                widget = item,
                                pageIndex = pageIndex,
                                pagerState = pagerState,
                                gridInfo = gridInfo
                            )
                        }

                        is PlaceholderItem -> {
                            displayAppPlaceholder(
                                item =item,
                                fadeAlpha = fadeAlpha,
                                pageIndex = pageIndex,
                                pagerState = pagerState,
                                gridInfo = gridInfo
                            )
                        }
                    }
                }
            },
            modifier = modifier,
            measurePolicy = layoutPolicy
        )
    }

    @Composable
    fun InstalledAppsGrid(
        apps: List<AppInfo>,
        scrollState: ScrollState?,
        padding: Pair<Int, Int> = Pair(16,24),
        onUiReady: (() -> Unit)? = null,
        source: AppSource,
        appComponent: @Composable (AppInfo) -> Unit
    ) {
        val deviceProfile = LocalDeviceProfile.current
        val itemsPerRow = deviceProfile.gridInfo.columns


        // Slots cover whole rows, plus one extra row
        val rowCount = if (itemsPerRow > 0) apps.size / itemsPerRow + 1 else 0
        val lastIndex = rowCount * itemsPerRow - 1
        val alphaVisible = remember { mutableStateOf(onUiReady == null) }
        var uiReadySignaled = remember { mutableStateOf(onUiReady == null) }

        val sourceType = source == AppSource.ALL_APP_SCREEN
        if(sourceType && !uiReadySignaled.value) {
            val readyEffect = remember(alphaVisible, onUiReady, uiReadySignaled) {
                AppGridsInstalledAppsGridClosure1x1(onUiReady, alphaVisible, uiReadySignaled)
            }
            LaunchedEffect(alphaVisible.value, readyEffect)
        }
        if(apps.isNotEmpty()) {
            var modifier = t_2.d(Modifier, 1f)
            if (sourceType && !uiReadySignaled.value) {
                modifier.padding(
                    horizontal = padding.first.dp,
                    vertical = padding.second.dp
                )
                modifier = b_2.a(modifier, 20.dp)
            }
            Box(
                modifier = modifier
            ) {
                ScrollableGrid(
                    GridType.INSTALLED_APPS,
                    if (!uiReadySignaled.value && sourceType) null else scrollState,
                    padding.second,
                    padding.first,
                    sourceType && !uiReadySignaled.value,
                    AppGridsInstalledAppsGridClosure3x1(rowCount, itemsPerRow, apps, lastIndex, appComponent, alphaVisible)
                )
            }
        }
    }

}
