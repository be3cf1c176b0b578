/*
 * Holds the composable content of the four built-in widgets as ready lambdas, each calling its
 * widget with fixed arguments such as no pager state, and the real search widget with its mic
 * enabled.
 */
package tech.drasator.widgets.appkit.data

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import tech.drasator.widgets.ClockWidget
import tech.drasator.widgets.DateTimeWidget
import tech.drasator.widgets.RecentAppsWidget
import tech.drasator.widgets.SearchWidget
import tech.drasator.widgets.WidgetInfo

/** The contents of LauncherWidgetsLibrary's four built-in widgets: search bar, recent apps, date/time and clock. */
internal object LauncherWidgetsContents {
    val searchBarContent: @Composable () -> Unit = {
        SearchWidget(isSearchBarMicEnabled = true, horizontalPagerState = null, showInAllAllScreens = true, showRealWidget = true)
    }
    /**
     * Casts the current context to ComponentActivity, so this content works only when composed
     * inside one; anywhere else the cast throws.
     */
    val recentAppsContent: @Composable () -> Unit = {
        RecentAppsWidget(WidgetInfo(), horizontalPagerState = null, height = null, activity = LocalContext.current as ComponentActivity)
    }
    val dateTimeContent: @Composable () -> Unit = { DateTimeWidget() }
    val clockContent: @Composable () -> Unit = { ClockWidget() }
}
