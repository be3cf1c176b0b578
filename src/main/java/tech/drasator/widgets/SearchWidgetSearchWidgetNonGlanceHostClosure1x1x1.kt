package tech.drasator.widgets

import tech.drasator.home.HomeWidgetsInfo

/**
 * Marks the search widget setup as complete on the given [HomeWidgetsInfo].
 */
internal class SearchWidgetSearchWidgetNonGlanceHostClosure1x1x1(private val receiver: Any) :
    () -> Unit {
    override fun invoke() {
        (receiver as HomeWidgetsInfo).searchWidgetSetupComplete()
    }
}
