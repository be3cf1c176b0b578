/*
 * Turns the view model's widget-adding call into a callback taking a HomeWidget.
 */
package tech.drasator.home

import tech.drasator.widgets.appkit.data.HomeWidget

class AddWidgetAction(
    private val viewModel: HomeScreenViewModel,
) : (HomeWidget) -> Unit {

    override fun invoke(widget: HomeWidget) {
        viewModel.addWidgetToHomeScreen(widget)
    }
}
