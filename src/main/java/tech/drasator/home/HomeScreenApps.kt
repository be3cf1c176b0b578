/*
 * Renders one page of the home screen grid and applies app drops onto it. HomeScreenApps collects
 * every grid item from the shared view model and keeps the ones for this page. It lays them out
 * cell by cell into a list, filling empty cells with placeholders and leaving out items that would
 * overflow or overlap, then passes that list to AppsGrid inside a DropTarget. When a drag ends in
 * bounds, the drop point is matched against HomeGridState.occupied, apps in the way are pushed to
 * slots from HomeGridState.findSlot, and a view model call stores the result.
 * HomeScreenPickerCalibrate only does work on the page whose index equals pageCount, where it can
 * launch a picker fill job while a populate is pending.
 */
package tech.drasator.home

import analytics.Analytics
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import tech.drasator.appscenter.AppItem
import tech.drasator.appscenter.GridItem
import tech.drasator.appscenter.HotseatApp
import tech.drasator.appscenter.PlaceholderItem
import tech.drasator.common.toAppInfo
import tech.drasator.deviceprofile.DeviceProfile
import tech.drasator.deviceprofile.LocalDeviceProfile
import tech.drasator.dialogs.CustomToast
import tech.drasator.gestures.DropTarget
import tech.drasator.gestures.LocalDragDropState
import tech.drasator.home.data.GridInfo
import tech.drasator.home.picker.HomeScreenPickerAssistant
import tech.drasator.home.picker.PickerScreen
import tech.drasator.widgets.appkit.data.HomeWidget
import tech.drasator.widgets.appkit.util.WidgetActions
import timber.log.Timber

/**
 * pageIndex picks which items are laid out and where new apps are saved, while
 * pagerState.currentPage picks which occupied entry a drop is matched against, so the two agree
 * only while this page is the one in view.
 */
@Composable
fun HomeScreenApps(
    modifier: Modifier = Modifier,
    activity: ComponentActivity,
    pageIndex: Int,
    pagerState: PagerState,
    pageCount: Int
) {
    var appsContainerSize by remember { mutableStateOf(IntSize.Zero) }
    // Scoping the view model to the activity gives every page composable the same
    // HomeScreenViewModel and the same grid state.
    val viewModel = hiltViewModel<HomeScreenViewModel>(
        viewModelStoreOwner = activity
    )
    val deviceProfile = LocalDeviceProfile.current
    val shapeSize = deviceProfile.shapeSize
    // Runs on every recomposition of each page, but it only acts when pageIndex equals pageCount.
    HomeScreenPickerCalibrate(
        pageIndex = pageIndex, 
        pageCount = pageCount, 
        viewModel = viewModel, 
        deviceProfile = deviceProfile
    )

    // Get all grid items
    val allGridItems by viewModel.gridItemsState.collectAsState()

    // Keep only the items of the current page
    val pageItems by remember(allGridItems) {
        // Recomputed only when the collected list changes, because remember is keyed on
        // allGridItems.
        derivedStateOf {
            allGridItems.filter { it.page == pageIndex }
        }
    }
    val gridInfo = deviceProfile.gridInfo
    // Example with 4 columns: a 2x2 widget at row 0, column 1 marks (1,0), (2,0), (1,1) and (2,1).
    // Row 1 then gets a placeholder at column 0, skips columns 1 and 2, and gets a placeholder at
    // column 3.
    val gridItems by remember(pageItems, gridInfo.rows, gridInfo.columns) {
        derivedStateOf {
            val rows = gridInfo.rows
            val list = mutableListOf<GridItem>()
            // cells already taken, stored as (column, row)
            val occupiedPositions = mutableSetOf<Pair<Int, Int>>()

            for (row in 0 until rows) {
                for (column in 0 until gridInfo.columns) {
                    val columns = gridInfo.columns
                    val pos = Pair(column, row)
                    // Cells covered by a multi-cell item placed earlier get neither the item again
                    // nor a placeholder.
                    if (pos in occupiedPositions) continue

                    // find returns the first match, so when two items share an origin cell only
                    // the first one is considered.
                    val gridItem = pageItems.find { it.row == row && it.column == column }
                    if (gridItem != null) {
                        val width = gridItem.width
                        val height = gridItem.height

                        // check if there is space for this grid item
                        var canFit = true
                        for (h in 0 until height) {
                            for (w in 0 until width) {
                                val newRow = row + h
                                val newColumn = column + w
                                // An item that runs past the last column or row, or overlaps an
                                // earlier item, is left out of the list, and its origin cell gets
                                // no placeholder either.
                                if (newColumn >= columns || newRow >= rows || (newColumn to newRow) in occupiedPositions) {
                                    canFit = false
                                    timber.log.Timber.e("Cannot fit this item $gridItem in ($row, $column) $occupiedPositions")
                                    break
                                }
                            }
                            if (!canFit) break
                        }

                        if (canFit) {
                            list.add(gridItem)
                            if (gridItem is HomeWidget) {
                                timber.log.Timber.d("Found widget ${gridItem.widgetId} at ($row, $column) page ${gridItem.page}")
                            }
                            // Marks the item's whole width by height footprint so later cells in
                            // this pass skip it.
                            for (w in 0 until gridItem.width) {
                                for (h in 0 until gridItem.height) {
                                    occupiedPositions.add((column + w) to (row + h))
                                }
                            }
                        }
                    } else {
                        // empty cell
                        list.add(
                            PlaceholderItem(
                                row = row,
                                column = column
                            )
                        )
                    }
                }
            }
            // Items appear in row-major order of their origin cells, with placeholders mixed in,
            // and this order is what AppsGrid receives.
            list
        }
    }

    // DropTarget for placing apps
    DropTarget(
        modifier = modifier.fillMaxSize()
            .onGloballyPositioned { coordinates ->
                appsContainerSize = coordinates.size
            }
    ) { isInBound, dragAppItem ->

        // show toast if an app has been dropped over a widget
        val showToastState = remember { mutableStateOf(false) }
        var showToast by showToastState

        // Drop handling runs only when the shared drag state reports no drag in progress, the drop
        // is in bounds, and the dragged item converts to AppInfo. The shared dragItem is cleared
        // before the drop is applied.
        if (!LocalDragDropState.current.isDragging.value) {
            val appInfo = dragAppItem?.toAppInfo()
            if (isInBound && appInfo != null) {
                val dragState = LocalDragDropState.current
                dragState.isDragging.value = false
                LocalDragDropState.current.dragItem.value = null

                val xPosition = LocalDragDropState.current.dragX.floatValue
                val yPosition = LocalDragDropState.current.dragY.floatValue

                // occupied maps a page to its own map of position to item. Only the entry for the
                // pager's current page is kept.
                val occupiedMap = HomeGridState.occupied
                    .toList()
                    .filter { it.first == pagerState.currentPage }
                    .toMap()

                // item whose bounds, widened by 100px, contain the drop point
                val gridItem =
                    occupiedMap[pagerState.currentPage]?.filter { (position, value) ->
                        val (offset, size) = value.offset to value.size
                        val (x, y) = offset
                        val (w, h) = size
                        xPosition >= x - 100 && xPosition <= (x + w + 100) &&
                                yPosition >= y - 100 && yPosition <= (y + h + 100)
                    }?.values?.firstOrNull()

                Timber.d(
                    "item found $gridItem :: xPosition $xPosition :: yPosition $yPosition :: ${
                        gridItem?.offset
                    } :: size: ${
                        gridItem?.size
                    }"
                )

                if (gridItem != null) {
                    var shouldShowDropEffect = true
                    // Dropping an app on its own icon changes nothing, and dropping on a widget
                    // shows the toast instead of placing the app.
                    if (gridItem is AppItem) {
                        // if the gridItem is an app, then we need to check if it's the same app
                        // if it is then we shouldn't show the drop effect
                        shouldShowDropEffect = gridItem.packageName != appInfo.packageName
                    }
                    if (gridItem is HomeWidget) {
                        // an app can't be dropped over a widget
                        showToast = true
                        shouldShowDropEffect = false
                    }
                    if (shouldShowDropEffect) {
                        // Only AppItem and PlaceholderItem give a target cell. Any other type
                        // leaves it null, and the drop is logged and ignored.
                        var foundRowAndColumn: Pair<Int, Int>? = when (gridItem) {
                            is AppItem -> {
                                Pair(gridItem.row, gridItem.column)
                            }

                            is PlaceholderItem -> {
                                Pair(gridItem.row, gridItem.column)
                            }

                            else -> {
                                null
                            }
                        }

                        val gridItems = gridItems
                        val rows = gridInfo.rows
                        foundRowAndColumn?.let { (row, column) ->
                            val installedApp =
                                AppItem(0, appInfo.id, pageIndex, row, column, appInfo)
                            Analytics.trackEvent("appkit_app_shortcut_added_to_homescreen")
                            if (gridItem is AppItem) {
                                // apps moved aside to make room for the dropped app
                                val changedAppList = arrayListOf<AppItem>()

                                var nextRow = gridItem.row
                                var nextCol = gridItem.column
                                val columns = gridInfo.columns

                                // shift occupying apps to the next free grid location
                                do {
                                    // Cells are indexed row-major, so with 4 columns the cell at
                                    // row 2, column 1 has index 9.
                                    val positionIndex = nextRow * columns + nextCol
                                    val widgetAtPosition = HomeGridState.occupied[pageIndex]?.get(positionIndex)

                                    // Starting at the app that was dropped on, each app found is
                                    // moved to the slot findSlot returns. The loop then continues
                                    // from that slot, pushing the chain of apps forward until a
                                    // cell holds neither an app nor a widget, or the position
                                    // leaves the grid.
                                    if (widgetAtPosition is AppItem) {
                                        var freeLocation = HomeGridState.findSlot(nextRow, nextCol, columns)
                                        var nextFreeGridItem = HomeGridState.occupied[pageIndex]
                                            ?.get(freeLocation.first * columns + freeLocation.second)
                                        // findSlot is called again from each candidate while that
                                        // candidate holds a HomeWidget, so a displaced app is not
                                        // placed on a widget cell.
                                        while (nextFreeGridItem is HomeWidget) {
                                            freeLocation = HomeGridState.findSlot(
                                                freeLocation.first,
                                                freeLocation.second,
                                                columns
                                            )
                                            nextFreeGridItem = HomeGridState.occupied[pageIndex]
                                                ?.get(freeLocation.first * columns + freeLocation.second)
                                        }
                                        nextRow = freeLocation.first
                                        nextCol = freeLocation.second
                                        // The existing AppItem objects are changed in place, and
                                        // changedAppList carries them to the transaction.
                                        widgetAtPosition.row = nextRow
                                        widgetAtPosition.column = nextCol
                                        changedAppList.add(widgetAtPosition)
                                        timber.log.Timber.d(
                                            "occupied item is home screen app, adding ${widgetAtPosition.appInfo.label} to next position ($nextRow, $nextCol)"
                                        )
                                    } else if (widgetAtPosition is HomeWidget) {
                                        // A widget in the chain is not moved; the search just
                                        // moves on to the next slot after it.
                                        val freeLocation = HomeGridState.findSlot(nextRow, nextCol, columns)
                                        nextRow = freeLocation.first
                                        nextCol = freeLocation.second
                                        timber.log.Timber.d(
                                            "occupied item is widget, grabbing next position ($nextRow,$nextCol)"
                                        )
                                    } else {
                                        break
                                    }
                                } while (nextRow < rows && nextCol < columns)

                                // A dragged item that is already a home screen AppItem is deleted
                                // in the same transaction that shifts the others and adds the new
                                // one. Any other source is only added, and a HotseatApp is then
                                // removed from the hotseat.
                                if (dragAppItem is AppItem) {
                                    viewModel.transactionDeleteUpdateAddToHomeScreen(
                                        deleteApp = dragAppItem,
                                        changeList = changedAppList,
                                        newAppToAdd = installedApp,
                                        rowCount = rows,
                                        columnCount = columns
                                    )
                                } else {
                                    viewModel.transactionUpdateAddToHomeScreen(
                                        changeList = changedAppList,
                                        newAppToAdd = installedApp,
                                        rowCount = rows,
                                        columnCount = columns
                                    )
                                    // check for hotseat if app previously was there
                                    if (dragAppItem is HotseatApp) {
                                        viewModel.deleteAppFromHotseat(dragAppItem)
                                    }
                                }
                            } else {
                                if (gridItem is HomeWidget) {
                                    Timber.d("new item dropped on a widget at ($row, $column), we will ignore")
                                } else {
                                    // A drop on a placeholder cell: an app already on the home
                                    // screen is removed and added again at the new cell in one
                                    // transaction. Otherwise the app is simply added.
                                    if (dragAppItem is AppItem) {
                                        Timber.d("deleting existing app as its on home screen")
                                        viewModel.transactionRemoveExistingAddNewToHomeScreen(
                                            dragAppItem,
                                            installedApp
                                        )
                                    } else {
                                        Timber.d("adding item to home screen")
                                        viewModel.addAppToHomeScreen(installedApp)
                                        // check for hotseat if app previously was there
                                        if (dragAppItem is HotseatApp) {
                                            viewModel.deleteAppFromHotseat(dragAppItem)
                                        }
                                    }
                                }
                            }
                        }
                        if (foundRowAndColumn == null) {
                            Timber.d("could not find where dropped item should go")
                        }
                    }
                }
            }
        }

        // The flag is set during the drop handling above, so the toast appears in the same
        // composition as the failed drop.
        if (showToast) {
            // Keyed on showToastState, so while the toast is shown the same dismiss callback
            // object is reused across recompositions.
            val onToastDismiss = remember(showToastState) {
                DropErrorToastDismiss(showToastState)
            }
            CustomToast(
                "Cannot drop app over widget",
                "Try another empty position in the home screen",
                duration = 1500L,
                onDismiss = onToastDismiss
            )
        }

        // Gets the laid-out list, placeholders included, not the raw page items.
        AppsGrid(
            activity = activity,
            gridItems = gridItems,
            shapeSize = shapeSize,
            gridInfo = gridInfo,
            pageIndex = pageIndex,
            pageCount = pageCount,
            pagerState = pagerState
        )
    }
}

/**
 * Becomes active only on the page whose index equals pageCount. All other pages just collect the
 * picker info.
 */
@Composable
private fun HomeScreenPickerCalibrate(
    pageIndex: Int,
    pageCount: Int,
    viewModel: HomeScreenViewModel,
    deviceProfile: DeviceProfile,
) {
    val homeScreenPickerInfo by HomeScreenPickerAssistant.pickerInfo.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    if (pageIndex == pageCount) {
        val profile = deviceProfile.gridInfo
        val rows = profile.rows
        // Cells here are stored as (row, column), the reverse of the (column, row) pairs used in
        // the layout pass.
        val iconSpace = mutableSetOf<Pair<Int, Int>>()
        for (row in 0 until rows) {
            for (column in 0 until profile.columns) {
                iconSpace.add(Pair(row, column))
            }
        }
        // Cells recorded under key 1 of occupiedCells are removed from the full grid. Example: a
        // 5x4 grid has 20 cells, and one 2x2 widget leaves 16 available. A null entry leaves every
        // cell available.
        val occupied = WidgetActions.occupiedCells.value[1]

        // positions not taken by widgets
        val available = iconSpace - (occupied ?: emptySet())

        // The recommended screen fills the free cells with apps through the view model. Any other
        // picker screen launches the basic widgets fill job instead.
        fun populateHomeScreen() {
            if (HomeScreenPickerAssistant.currentScreen.value == PickerScreen.RECOMMENDED_SCREEN) {
                coroutineScope.launch(
                    block = PickerRecommendedAppsFill(viewModel, available)
                )
            } else {
                coroutineScope.launch(
                    block = PickerBasicWidgetsFill()
                )
            }
        }

        // A fill job is launched only when picker info exists, a populate is pending, and the
        // screen has not already been populated.
        if (homeScreenPickerInfo != null && HomeScreenPickerAssistant.populatePending.value &&
            !HomeScreenPickerAssistant.populated.value
        ) {
            timber.log.Timber.d("HomeScreenPickerAssistant populateHomeScreen")
            Analytics.logEvent("appkit_home_screen_picker_populate_homescreen")
            populateHomeScreen()
        } else {
            timber.log.Timber.d("HomeScreenPickerAssistant populateHomeScreen skipped")
        }
        // Cleared on every composition of this page, whether or not the fill ran, so later
        // recompositions do not launch another job until the flag is set again.
        HomeScreenPickerAssistant.populatePending.value = false
    }
}

/**
 * A thin wrapper that passes every argument to AppGrids.HomeScreenGrid without changing it.
 */
@Composable
fun AppsGrid(
    activity: Activity,
    gridItems: List<GridItem>,
    pageIndex: Int,
    pagerState: PagerState,
    pageCount: Int,
    shapeSize: Int,
    gridInfo: GridInfo
) {
    AppGrids.HomeScreenGrid(
        activity = activity,
        gridItems = gridItems,
        shapeSize = shapeSize,
        gridInfo = gridInfo,
        pageIndex = pageIndex,
        pageCount = pageCount,
        pagerState = pagerState
    )
}
