/*
 * Holds the home screen's apps, grid items and widgets as state flows for the UI, and sends edits
 * to the app and widget repositories on coroutines in viewModelScope. Construction registers the
 * widget callbacks and starts long-running collectors and observers, each handed this view model.
 * Recommended apps come from the discovery repository, filtered to an allowlist, capped at a
 * requested count and placed by launched fill jobs. Every write method only launches a coroutine
 * and returns at once, so callers cannot await completion or see failures.
 */
package tech.drasator.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tech.drasator.appdrawer.AppDiscoveryRepository
import tech.drasator.appscenter.AppInfo
import tech.drasator.appscenter.AppItem
import tech.drasator.appscenter.AppsRepository
import tech.drasator.appscenter.GridItem
import tech.drasator.appscenter.HotseatApp
import tech.drasator.common.ErrorLogger
import tech.drasator.utils.AppUtils
import tech.drasator.widgets.appkit.data.HomeWidget
import tech.drasator.widgets.appkit.data.WidgetPosition
import tech.drasator.widgets.appkit.data.repository.WidgetsRepository
import tech.drasator.widgets.appkit.util.WidgetActions
import timber.log.Timber

@HiltViewModel
class HomeScreenViewModel @Inject constructor(
    internal val repository: AppsRepository,
    private val appDiscoveryRepository: AppDiscoveryRepository,
    internal val widgetsRepository: WidgetsRepository
) : ViewModel() {

    /**
     * Internal rather than private, so code in the same module holding this view model, such as
     * the observers and actions given `this` below, can write it; the UI reads only the read-only
     * getter beside it.
     */
    internal val _homeScreenAppsState = MutableStateFlow<List<AppItem>>(listOf())
    val homeScreenAppsState: StateFlow<List<AppItem>> get() = _homeScreenAppsState

    internal val _gridItemsState = MutableStateFlow<List<GridItem>>(listOf())
    val gridItemsState: StateFlow<List<GridItem>> get() = _gridItemsState

    internal val _homeScreenWidgetsState = MutableStateFlow<List<HomeWidget>>(listOf())
    val homeScreenWidgetState: StateFlow<List<HomeWidget>> get() = _homeScreenWidgetsState

    /**
     * initWidgetActions runs first and itself calls getWidgets. All three calls only launch
     * coroutines, so init finishes before any state has been loaded.
     */
    init {
        initWidgetActions()
        getHomeScreenGridItems()
        getHomeScreenApps()
    }

    /**
     * The cap is rows times columns, clamped at zero, so a negative or zero grid returns early
     * without querying. For example, 2 rows and 3 columns give up to 6 allowlisted apps, in the
     * order getApps returns them. Any exception is logged and turned into an empty list.
     */
    internal suspend fun getRecommendedApps(rows: Int, columns: Int): List<AppInfo> {
        val numberOfApps = maxOf(0, rows * columns)
        if (numberOfApps == 0) return emptyList()

        return try {
            val apps = appDiscoveryRepository.getApps()
            apps
                .filter { AppUtils.allowedPackages.contains(it.packageName) }
                .take(numberOfApps)
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }

    /**
     * A negative count passes the zero check, and take then throws; the catch turns that into a
     * logged empty list.
     */
    internal suspend fun getRecommendedApps(numberOfApps: Int): List<AppInfo> {
        if (numberOfApps == 0) return emptyList()

        return try {
            val apps = appDiscoveryRepository.getApps()
            apps
                .filter { AppUtils.allowedPackages.contains(it.packageName) }
                .take(numberOfApps)
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }

    /**
     * withContext wraps only a launch, which returns its Job at once, so this returns without
     * waiting for the page fill. The fill runs in viewModelScope and is cancelled when the view
     * model is cleared.
     */
    suspend fun addRecommendedAppsToHomeScreen(
        rows: Int,
        columns: Int,
        pageIndex: Int = 1
    ) = withContext(Dispatchers.IO) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = RecommendedAppsPageFill(
                this@HomeScreenViewModel, rows, columns, pageIndex
            )
        )
    }

    /**
     * Same fire-and-forget pattern as the grid version, but the fill job is given an explicit set
     * of cells instead of a row and column count.
     */
    suspend fun addRecommendedAppsToHomeScreen(
        availableCells: Set<Pair<Int, Int>>,
        pageIndex: Int = 1
    ) = withContext(Dispatchers.IO) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = RecommendedAppsCellsFill(
                this@HomeScreenViewModel, availableCells, pageIndex
            )
        )
    }

    internal fun addWidgetToHomeScreen(widget: HomeWidget) {
        viewModelScope.launch(Dispatchers.IO) {
            widgetsRepository.addWidget(widget)
        }
    }

    private fun getHomeScreenApps() {
        viewModelScope.launch {
            // The observer is the block that withContext runs, so this coroutine lasts as long as
            // that block does.
            withContext(Dispatchers.IO, HomeScreenAppsObserver(this@HomeScreenViewModel))
        }
    }

    private fun getHomeScreenGridItems() {
        viewModelScope.launch(Dispatchers.IO) {
            // combine emits only after both flows have emitted once, and then again on each later
            // emission from either. The collector runs for the life of viewModelScope.
            repository.getGridItems()
                .combine(widgetsRepository.dao.getWidgets(), GridItemsCombiner())
                .collect(GridItemsCollector(this@HomeScreenViewModel))
        }
    }

    private fun getWidgets() {
        viewModelScope.launch {
            withContext(Dispatchers.IO, HomeScreenWidgetsObserver(this@HomeScreenViewModel))
        }
    }

    private fun initWidgetActions() {
        // These assignments replace whatever WidgetActions held before. They run in a launched
        // coroutine, so getWidgets below may start before they are done.
        viewModelScope.launch(Dispatchers.IO) {
            WidgetActions.apply {
                onAdd = AddWidgetAction(this@HomeScreenViewModel)

                onRemove = RemoveWidgetAction(this@HomeScreenViewModel)

                onUpdate = HomeScreenWidgetsProvider(this@HomeScreenViewModel)

                widgetsState = _homeScreenWidgetsState
            }
        }

        getWidgets()
    }

    internal fun removeWidgetFromHomeScreen(widgetId: String, position: WidgetPosition) {
        viewModelScope.launch(Dispatchers.IO) {
            widgetsRepository.removeWidget(widgetId, position)
        }
    }

    fun addAppToHomeScreen(homeScreenApp: AppItem) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.addApp(homeScreenApp)
        }
    }

    fun deleteAppFromHotseat(hotseatApp: HotseatApp) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteHotseatApp(hotseatApp)
        }
    }

    fun getHomeScreenAppByRowCol(pageIndex: Int, rowIndex: Int, colIndex: Int): AppItem? {
        // Reads the current snapshot only. It returns null when no app matches or before the apps
        // flow has first been filled.
        return homeScreenAppsState.value.firstOrNull {
            it.pageIndex == pageIndex && it.row == rowIndex && it.column == colIndex
        }
    }

    fun transactionDeleteUpdateAddToHomeScreen(
        deleteApp: AppItem,
        changeList: ArrayList<AppItem>?,
        newAppToAdd: AppItem,
        rowCount: Int,
        columnCount: Int
    ) {
        // The DAO runs the delete, the updates from changeList and the add as one call. changeList
        // may be null.
        viewModelScope.launch(Dispatchers.IO) {
            repository.database.getHomescreenAppsDao()
                .transactionDeleteUpdateAdd(deleteApp, changeList, newAppToAdd, rowCount, columnCount)
        }
    }

    fun transactionRemoveExistingAddNewToHomeScreen(deleteApp: AppItem, newAppToAdd: AppItem) {
        // Unlike its neighbours, this launches on viewModelScope's default main dispatcher rather
        // than on IO.
        viewModelScope.launch {
            repository.database.getHomescreenAppsDao().transactionRemoveExistingAddNew(deleteApp, newAppToAdd)
        }
    }

    fun transactionUpdateAddToHomeScreen(
        changeList: ArrayList<AppItem>?,
        newAppToAdd: AppItem,
        rowCount: Int,
        columnCount: Int
    ) {
        // Also launched on the main dispatcher. The row and column counts are passed through to
        // the DAO.
        viewModelScope.launch {
            repository.database.getHomescreenAppsDao()
                .transactionUpdateAdd(changeList, newAppToAdd, rowCount, columnCount)
        }
    }

    fun upsertHomeScreenApps(homeScreenApps: List<AppItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            // This is the only write method here that catches and logs its own errors.
            try {
                repository.database.getHomescreenAppsDao().upsertAll(homeScreenApps)
            } catch (e: Exception) {
                ErrorLogger.logError("Error upserting home screen apps", e)
            }
        }
    }
}
