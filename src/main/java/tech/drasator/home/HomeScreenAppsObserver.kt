package tech.drasator.home

import kotlinx.coroutines.CoroutineScope

/**
 * Mirrors the stored home screen apps into the view model state.
 */
class HomeScreenAppsObserver(
    private val viewModel: HomeScreenViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.observeHomeScreenApps().collect { appItems ->
            viewModel._homeScreenAppsState.value = appItems
        }
    }
}
