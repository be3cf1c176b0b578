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
internal object `ComposableSingletons$LauncherWidgetsLibraryKt` {
    val `lambda-1`: @Composable () -> Unit = {
        SearchWidget(isSearchBarMicEnabled = true, horizontalPagerState = null, showInAllAllScreens = true, showRealWidget = true)
    }
    val `lambda-2`: @Composable () -> Unit = {
        RecentAppsWidget(WidgetInfo(), horizontalPagerState = null, height = null, activity = LocalContext.current as ComponentActivity)
    }
    val `lambda-3`: @Composable () -> Unit = { DateTimeWidget() }
    val `lambda-4`: @Composable () -> Unit = { ClockWidget() }
}
