/*
 * Adds the installed widgets whose ids match the library's recent apps, date and time, and clock
 * widgets, each at the cell and size the installed widget already carries.
 */
package tech.drasator.home

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tech.drasator.widgets.appkit.data.LauncherWidgetsLibrary
import tech.drasator.widgets.appkit.util.WidgetActions

/**
 * Populates the home screen with the basic launcher widgets, leaving out the search bar.
 */
internal class PickerBasicWidgetsFill : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        Timber.d("HomeScreenPickerAssistant populateBasic")

        val widgets = WidgetActions.installedWidgets()
        // With no widgets installed there is nothing to add.
        if(widgets.isEmpty()) return

        // The search bar's id is filtered out here, so it is never added, even when it is
        // installed.
        val basicWidgetIds = listOf(
            LauncherWidgetsLibrary.searchBarWidget.value,
            LauncherWidgetsLibrary.recentAppsWidget.value,
            LauncherWidgetsLibrary.dateTimeWidget.value,
            LauncherWidgetsLibrary.clockWidget.value
        ).filter { it.id != "appkit_widget_search_bar" }.map { it.id }

        widgets.filter { basicWidgetIds.contains(it.widgetId) }.forEach {
            WidgetActions.addWidget(it.cellX, it.cellY, it.size, it.widgetId)
        }
    }
}
