package tech.drasator.widgets.appkit.data

import androidx.compose.runtime.Composable

/**
 * The contents of LauncherWidgetsLibrary's four built-in widgets: search bar, recent apps,
 * date/time and clock. Their composables join with the widgets' own issue (README); until then
 * the kinds are registered without anything to show.
 */
internal object `ComposableSingletons$LauncherWidgetsLibraryKt` {
    val `lambda-1`: @Composable () -> Unit = {}
    val `lambda-2`: @Composable () -> Unit = {}
    val `lambda-3`: @Composable () -> Unit = {}
    val `lambda-4`: @Composable () -> Unit = {}
}
