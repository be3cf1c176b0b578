/*
 * Returns the view model's current widget list each time it is called.
 */
package tech.drasator.home

import tech.drasator.widgets.appkit.data.HomeWidget

internal class HomeScreenWidgetsProvider(
    private val viewModel: HomeScreenViewModel
) : () -> List<HomeWidget> {
    override operator fun invoke(): List<HomeWidget> {
        return viewModel._homeScreenWidgetsState.value
    }
}
