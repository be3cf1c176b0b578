package tech.drasator.home

import kotlinx.coroutines.CoroutineScope

/**
 * Mirrors the stored widgets into the view model state.
 */
class HomeScreenWidgetsObserver(
    private val viewModel: HomeScreenViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.widgetsRepository.dao.getWidgets().collect { widgets ->
            viewModel._homeScreenWidgetsState.value = widgets
        }
    }
}
