/*
 * Passes a widget string and its position on to the view model's removeWidgetFromHomeScreen, as a
 * two-argument callback.
 */
package tech.drasator.home

import tech.drasator.widgets.appkit.data.WidgetPosition

internal class RemoveWidgetAction(
    private val viewModel: HomeScreenViewModel
) : (String, WidgetPosition) -> Unit {
    override operator fun invoke(widget: String, position: WidgetPosition) {
        viewModel.removeWidgetFromHomeScreen(widget, position)
    }
}
