package tech.drasator.home

import tech.drasator.widgets.appkit.data.WidgetPosition

internal class HomeScreenViewModelInitWidgetActionsClosure1x2(
    private val viewModel: HomeScreenViewModel
) : (String, WidgetPosition) -> Unit {
    override operator fun invoke(widget: String, position: WidgetPosition) {
        viewModel.removeWidgetFromHomeScreen(widget, position)
    }
}
