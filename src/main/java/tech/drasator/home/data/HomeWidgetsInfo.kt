/*
 * Holds observable Compose state for the home widget area, shared through a composition local
 * whose default is a new instance built with a default config.
 */
package tech.drasator.home.data

import analytics.Analytics
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import tech.drasator.widgets.appkit.ui.WidgetConfig
import tech.drasator.widgets.appkit.ui.WidgetSelection

val LocalHomeWidgets = compositionLocalOf { HomeWidgetsInfo() }

class HomeWidgetsInfo(
    initialWidgetConfig: WidgetConfig? = WidgetConfig()
) {
    val selectedWidget = mutableStateOf<WidgetSelection?>(null)
    val widgetConfig = mutableStateOf(initialWidgetConfig)
    val expand = mutableStateOf(false)
    val showTranslation = mutableStateOf(false)
    val configMissing = mutableStateOf(false)
    val widgetMissing = mutableStateOf(false)

    init {
        // Only a caller passing null sets this.
        if (widgetConfig.value == null) configMissing.value = true
        // The selection always starts null here, so widgetMissing always starts true.
        if (selectedWidget.value == null) widgetMissing.value = true

        // Runs for any non-null config, including the default argument.
        if (initialWidgetConfig != null) {
            Analytics.logEvent("appkit_search_widget_flag_show_real_widget_off")
        }
    }

    companion object
}
