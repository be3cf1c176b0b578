/*
 * Defines four launcher widgets, each built by WidgetActions.createWidget from a fixed id, label,
 * 100 by 100 default size, category and content from LauncherWidgetsContents; nothing is built
 * until a caller reads a property's value.
 */
package tech.drasator.widgets.appkit.data

import tech.drasator.widgets.appkit.util.WidgetActions

object LauncherWidgetsLibrary {
    /**
     * Each property holds the Lazy itself, so callers read .value; the first read runs
     * createWidget once and later reads return that same result, with the default lazy mode
     * synchronizing concurrent first reads.
     */
    val searchBarWidget = lazy {
        WidgetActions.createWidget(
            initialId = "appkit_widget_search_bar",
            label = "Search bar",
            defaultWidth = 100,
            defaultHeight = 100,
            category = WidgetCategory.SEARCH,
            content = LauncherWidgetsContents.searchBarContent
        )
    }
    /**
     * Only the search bar uses SEARCH; this and the two widgets below share HOME_AUTOMATION.
     */
    val recentAppsWidget = lazy {
        WidgetActions.createWidget(
            initialId = "appkit_widget_recent_apps",
            label = "Recent apps",
            defaultWidth = 100,
            defaultHeight = 100,
            category = WidgetCategory.HOME_AUTOMATION,
            content = LauncherWidgetsContents.recentAppsContent
        )
    }
    val dateTimeWidget = lazy {
        WidgetActions.createWidget(
            initialId = "appkit_widget_date_time",
            label = "Date/Time",
            defaultWidth = 100,
            defaultHeight = 100,
            category = WidgetCategory.HOME_AUTOMATION,
            content = LauncherWidgetsContents.dateTimeContent
        )
    }
    val clockWidget = lazy {
        WidgetActions.createWidget(
            initialId = "appkit_widget_clock",
            label = "Clock",
            defaultWidth = 100,
            defaultHeight = 100,
            category = WidgetCategory.HOME_AUTOMATION,
            content = LauncherWidgetsContents.clockContent
        )
    }
}
