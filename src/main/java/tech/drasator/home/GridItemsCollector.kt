/*
 * Writes each list the flow emits into the view model's grid state, replacing the previous list.
 */
package tech.drasator.home

import kotlinx.coroutines.flow.FlowCollector
import tech.drasator.appscenter.GridItem

class GridItemsCollector(
    private val viewModel: HomeScreenViewModel,
) : FlowCollector<List<GridItem>> {

    override suspend fun emit(value: List<GridItem>) {
        viewModel._gridItemsState.value = value
    }
}
