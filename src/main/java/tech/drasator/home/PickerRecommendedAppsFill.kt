/*
 * Hands the free cells to the view model's addRecommendedAppsToHomeScreen, together with the fixed
 * value 1.
 */
package tech.drasator.home

import kotlinx.coroutines.CoroutineScope

internal class PickerRecommendedAppsFill(
    private val viewModel: HomeScreenViewModel,
    private val available: Set<Pair<Int, Int>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addRecommendedAppsToHomeScreen(available, 1)
    }
}
