/*
 * Fetches as many recommended apps as there are free cells, drops any already in the hotseat, and
 * saves one AppItem per remaining app into a free cell on the given page.
 */
package tech.drasator.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import tech.drasator.appscenter.AppItem
import timber.log.Timber
import kotlin.math.min

/**
 * Places recommended apps into the given free cells of a page.
 */
class RecommendedAppsCellsFill(
    private val viewModel: HomeScreenViewModel,
    private val availableCells: Set<Pair<Int, Int>>,
    private val pageIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // ifEmpty is inline, so this return ends invoke without writing anything.
        val recommendedApps = viewModel.getRecommendedApps(availableCells.size).ifEmpty {
            Timber.d("No recommended apps found")
            return
        }

        // Excludes apps that are already in the hotseat.
        val hotseatApps = try {
            viewModel.repository.database.getHotseatAppsDao().getAll().first()
        } catch (e: Exception) {
            Timber.e(e)
            // A failed hotseat read excludes nothing.
            null
        }
        val availableApps = recommendedApps.filter { app ->
            hotseatApps?.none { it.appId == app.id } ?: true
        }
        // Example: 3 cells and 5 recommended apps, 1 of them in the hotseat, leave 4 available and
        // 3 placed.
        val appsToAdd = min(availableApps.size, availableCells.size)

        // Cells are taken in the set's iteration order; appsToAdd never exceeds the cell count, so
        // next() never runs past the end.
        val cells = availableCells.iterator()
        val items = availableApps.take(appsToAdd).map { item ->
            val cell = cells.next()

            AppItem(
                id = 0,
                appId = item.id,
                pageIndex = pageIndex,
                row = cell.first,
                column = cell.second,
                appInfo = item,
            )
        }

        viewModel.upsertHomeScreenApps(items)
    }
}
