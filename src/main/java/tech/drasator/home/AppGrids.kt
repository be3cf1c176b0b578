/*
 * Lays out home-screen pages and the installed-apps list as Compose grids. HomeScreenGrid measures
 * its children with a custom policy that gives each child its span of cells and places it at its
 * starting column and row, dropping children that leave the grid or overlap cells already taken.
 * Each app, widget or placeholder child carries dragGlobalModifier, which, for the visible page
 * only, writes the cell indices it covers into HomeGridState.occupied and stores its root position
 * and size on the item. InstalledAppsGrid works out rows and slots and hands them to
 * ScrollableGrid, blurring the list and turning off scrolling on the all-apps screen until its
 * ready signal is set.
 */
package tech.drasator.home

import android.app.Activity

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
import tech.drasator.gestures.LocalDragDropState
import tech.drasator.home.data.GridInfo
import tech.drasator.widgets.appkit.data.HomeWidget

import timber.log.Timber
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import tech.drasator.gestures.DragTarget
import tech.drasator.performance.AppKitPerformanceFeatureProvider
import tech.drasator.shapes.RoundedShape
import tech.drasator.shapes.ShapeKind
import tech.drasator.widgets.appkit.util.WidgetActions
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.positionInRoot

/**
 * Groups the two public grid composables; the private helpers below render their children.
 */
object AppGrids{
    /**
     * Cell sizes come from deviceProfile.gridInfo, while the gridInfo argument is only passed on
     * to children to turn rows and columns into cell indices.
     */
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
        val dragState = LocalDragDropState.current
        // Reading .value during composition makes this page recompose whenever a drag starts or
        // ends.
        val isDragging = dragState.isDragging.value

        // Placeholders are invisible at rest and shown at 0.6 alpha only while something is
        // dragged; keying on isDragging recomputes only when it flips.
        val fadeAlpha = remember(isDragging) {
            if (isDragging == true) 0.6f else 0f
        }

        val deviceProfile = LocalDeviceProfile.current

        // The 16dp horizontal padding shrinks the constraints that the measure policy divides into
        // cells.
        val modifier = Modifier.fillMaxSize(1f)
            .padding(horizontal = 16.dp)


        // Rebuilt on each recomposition, so it always captures the current gridItems and device
        // profile.
        val layoutPolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Integer division drops the remainder: maxWidth 1080 over 4 columns gives 270 px
                // cells, while 1000 over 3 gives 333 px and leaves 1 px unused.
                val cellWidth = (constraints.maxWidth / deviceProfile.gridInfo.columns)
                val cellHeight = (constraints.maxHeight / deviceProfile.gridInfo.rows)
                // Used only to supply the cell size when turning cell positions into pixels.
                val baseConstraints = Constraints.fixed(cellWidth, cellHeight)

                // Each entry pairs a measured child with its starting (column, row) cell.
                val placeables = mutableListOf<Pair<Placeable, Pair<Int, Int>>>()
                // Rebuilt on every measure pass, so earlier items in the list win contested cells
                // and later overlapping ones are dropped.
                var occupiedCells = mutableSetOf<Pair<Int, Int>>()
                val deviceGrid = deviceProfile.gridInfo

                // Measurables are matched to gridItems by index, so the content lambda must emit
                // exactly one root layout per item; surplus measurables fall back to a
                // PlaceholderItem.
                measurables.forEachIndexed { index, measurable ->
                    val item = gridItems.getOrNull(index) ?: PlaceholderItem(1, 1)


                    val startColumn = item.column
                    val startRow = item.row
                    val columnSpanX = item.width
                    val rowSpanY = item.height

                    // Check that every cell the item spans is inside the grid and still free
                    var positionFound = true
                    var placeableWithPosition: Pair<Placeable, Pair<Int, Int>>? = null

                    // The label lets one break leave both loops. A 2x2 item at column 3 on a
                    // 4-column grid fails at x = 1, because column 4 is not below 4.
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
                        // The rejected child is never measured or placed, so it does not appear on
                        // the page.
                        Timber.e("No available space to place item")
                        placeableWithPosition = null
                    } else {
                        // Cells are reserved only after the whole span passed the check, so a
                        // rejected item never blocks later ones.
                        for (x in 0 until item.width) {
                            for (y in 0 until item.height) {
                                occupiedCells.add(Pair(startColumn + x, startRow + y))
                            }
                        }
                        // Spanning children get exact multiples of the cell size: a 2x1 widget
                        // with 270x300 cells is measured at 540x300.
                        placeableWithPosition = measurable.measure(
                            Constraints.fixed(
                                cellWidth * item.width,
                                cellHeight * item.height
                            )
                        ) to Pair(startColumn, startRow)
                    }

                    if (placeableWithPosition != null) {
                        placeables.add(placeableWithPosition)
                    }
                }

                // The grid always takes the full incoming size, however many children fit.
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    placeables.forEach { (placeable, offset) ->
                        val x = offset.first * baseConstraints.maxWidth
                        val y = offset.second * baseConstraints.maxHeight
                        placeable.placeRelative(x, y)
                    }
                }
            }
        }

        // Children are emitted in gridItems order, which keeps the index matching used in measure.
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
                                item = item,
                                pageIndex = pageIndex,
                                pagerState = pagerState,
                                gridInfo = gridInfo
                            )
                        }

                        is PlaceholderItem -> {
                            displayAppPlaceholder(
                                item =item,
                                alpha = fadeAlpha,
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

    /**
     * Blurs the list and holds its scroll state back on the all-apps screen until the ready flag
     * is set; callers without onUiReady skip that phase entirely.
     */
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
        // Index of the final slot: 3 rows of 4 gives 11, and 0 rows gives -1.
        val lastIndex = rowCount * itemsPerRow - 1
        // Both flags start true when there is no callback, so the blurred loading state is never
        // shown.
        val alphaVisible = remember { mutableStateOf(onUiReady == null) }
        var uiReadySignaled = remember { mutableStateOf(onUiReady == null) }

        // Only the all-apps screen waits for readiness; other sources render straight away.
        val sourceType = source == AppSource.ALL_APP_SCREEN
        if(sourceType && !uiReadySignaled.value) {
            // readyEffect runs as the LaunchedEffect body, which restarts whenever
            // alphaVisible.value changes and is dropped from composition once uiReadySignaled
            // becomes true.
            val readyEffect = remember(alphaVisible, onUiReady, uiReadySignaled) {
                InstalledAppsGridReadyEffect(onUiReady, alphaVisible, uiReadySignaled)
            }
            LaunchedEffect(alphaVisible.value, readyEffect)
        }
        // An empty app list renders nothing at all.
        if(apps.isNotEmpty()) {
            var modifier = Modifier.fillMaxSize(1f)
            // While waiting, the Box adds padding and a 20dp blur on top of the padding
            // ScrollableGrid applies itself.
            if (sourceType && !uiReadySignaled.value) {
                modifier = modifier.padding(
                    horizontal = padding.first.dp,
                    vertical = padding.second.dp
                )
                modifier = modifier.blur(20.dp)
            }
            Box(
                modifier = modifier
            ) {
                // A null scroll state keeps the column from scrolling while loading; padding is
                // passed as (vertical, horizontal), the reverse of the Pair order.
                ScrollableGrid(
                    GridType.INSTALLED_APPS,
                    if (!uiReadySignaled.value && sourceType) null else scrollState,
                    padding.second,
                    padding.first,
                    sourceType && !uiReadySignaled.value,
                    { InstalledAppsGridRows(rowCount, itemsPerRow, apps, lastIndex, appComponent, alphaVisible)() }
                )
            }
        }
    }

}

/**
 * Renders an app as a draggable icon with a one-line white label beneath it.
 */
@Composable
private fun displayAppItem(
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
        // The item itself is the drop payload, and the modifier records which cells the icon
        // covers on the current page.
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

/**
 * The fixed 50dp outlined plus box still registers its cells through dragGlobalModifier even while
 * it is fully transparent.
 */
@Composable
private fun displayAppPlaceholder(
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
                imageVector = Icons.Filled.Add,
                contentDescription = "placeholder",
                tint = Color.White
            )
        }
    }
}

/**
 * Pads start, end and top but not the bottom, and adds vertical scrolling only when a scroll state
 * is given.
 */
@Composable
private fun ScrollableGrid(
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

/**
 * The widget is looked up by id in WidgetActions.widgets during composition; if none matches, the
 * box stays empty but still registers its cells.
 */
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


/**
 * Runs after every layout that changes the node's global position, not only once.
 */
@Composable
private fun Modifier.dragGlobalModifier(
    gridItem: GridItem,
    pageIndex: Int,
    pagerState: PagerState,
    gridInfo: GridInfo,
): Modifier =
    this.onGloballyPositioned {
        // we update the cache if we are in the selected page ONLY

        val pageMap = HomeGridState.occupied
        val column = gridInfo.columns

        // Only the visible page writes, so pages laid out off screen in the pager cannot overwrite
        // its entries.
        if (pageIndex == pagerState.currentPage) {
            // A page's cell map is created on first use.
            if (pageMap[pageIndex] == null) {
                pageMap[pageIndex] = HashMap()
            }

            // cell indices covered by the item, row by row
            val gridsRectCache = mutableListOf<Int>()
            for (i in 0 until gridItem.height) {
                for (j in 0 until gridItem.width) {
                    // Index = column + row * columns: a 2x2 widget at column 1, row 2 on a
                    // 4-column grid covers 9, 10, 13 and 14.
                    gridsRectCache.add(gridItem.column + j + (gridItem.row + i) * column)
                }
            }

            // Every covered index maps to the same item, replacing whatever was stored there
            // before.
            for (key2 in gridsRectCache) {
                pageMap[pageIndex]?.put(key2, gridItem)
                // The item keeps its root-relative pixel position and laid-out size, updated along
                // with the cell map.
                gridItem.offset = it.positionInRoot()
                gridItem.size = it.size
            }
        }
    }
