package tech.drasator.widgets

import tech.drasator.home.HomeWidgetsInfo

/**
 * Marks the search widget setup as complete on the given [HomeWidgetsInfo].
 */
internal class SearchWidgetSetupComplete(private val homeWidgetsInfo: HomeWidgetsInfo) :
    () -> Unit {
    override fun invoke() {
        homeWidgetsInfo.searchWidgetSetupComplete()
    }
}
