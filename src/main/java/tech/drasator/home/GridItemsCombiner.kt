package tech.drasator.home

import tech.drasator.appscenter.AppItem
import tech.drasator.appscenter.GridItem
import tech.drasator.widgets.appkit.data.HomeWidget

/**
 * Combines widgets and apps into one list of grid items, widgets first.
 */
class GridItemsCombiner :
    suspend (List<AppItem>, List<HomeWidget>) -> List<GridItem> {

    override suspend fun invoke(
        apps: List<AppItem>,
        widgets: List<HomeWidget>
    ): List<GridItem> {
        return widgets + apps
    }
}
