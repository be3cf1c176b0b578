package tech.drasator.home

import kotlinx.coroutines.flow.FlowCollector
import tech.drasator.appscenter.GridItem

class HomeScreenViewModelGetHomeScreenGridItemsClosure1x2(
    private val viewModel: HomeScreenViewModel,
) : FlowCollector<List<GridItem>> {

    override suspend fun emit(value: List<GridItem>) {
        viewModel._gridItemsState.value = value
    }
}
