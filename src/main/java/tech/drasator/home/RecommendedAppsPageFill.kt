/*
 * Fetches recommended apps for a rows-by-columns page, drops those already in the hotseat, and
 * saves the rest row by row, starting at row 1 of the given page.
 */
package tech.drasator.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import tech.drasator.appscenter.AppItem
import timber.log.Timber

/**
 * Fills a page with recommended apps, laid out row by row across the given number of columns.
 */
class RecommendedAppsPageFill(
    private val viewModel: HomeScreenViewModel,
    private val rows: Int,
    private val columns: Int,
    private val pageIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val recommendedApps = viewModel.getRecommendedApps(rows, columns).ifEmpty {
            Timber.d("No recommended apps found")
            return
        }

        // Excludes apps that are already in the hotseat.
        val hotseatApps = try {
            // If the hotseat read throws, the error is logged and no app is excluded.
            viewModel.repository.database.getHotseatAppsDao().getAll().first()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        val availableApps = recommendedApps.filter { app ->
            hotseatApps?.none { it.appId == app.id } ?: true
        }

        // Indices count only the kept apps, so apps removed because they are in the hotseat leave
        // no gaps.
        val items = availableApps.mapIndexed { index, app ->
            val row = 1 + index / columns
            val column = index % columns

            AppItem(
                id = 0,
                appId = app.id,
                pageIndex = pageIndex,
                row = row,
                column = column,
                appInfo = app,
            )
        }

        viewModel.upsertHomeScreenApps(items)
    }
}
