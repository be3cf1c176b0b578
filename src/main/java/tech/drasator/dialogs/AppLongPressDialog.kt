/*
 * Shows a full-screen dialog with an app's icon and its long-press actions while the view model's
 * long-press state for the given screen is raised. The composable picks the drawer or home-screen
 * state from AppLongPressViewModel and reads the app data stored in it. It resolves that data with
 * getAppInfo and draws AppIcon above AppInfoLongPress. Every way of closing the dialog calls
 * changeLongPressState(false, appData).
 */
package tech.drasator.dialogs

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import screens.AppScreen
import tech.drasator.appscenter.AppData
import tech.drasator.common.AppIcon
import tech.drasator.common.AppInfoLongPress
import tech.drasator.common.AppLongPressViewModel
import tech.drasator.common.getAppInfo
import tech.drasator.shapes.ShapeInfo

/**
 * Dialog for the app drawer when an app is long pressed on
 * This is shared between the app drawer and the launcher functionality
 */

@Composable
fun AppLongPressDialog(
    appScreen: AppScreen,
    activity: ComponentActivity,
    shapeInfo: ShapeInfo? = ShapeInfo(
        size = 80.dp,
        shapeCutPercent = 55
    ),
    onShortcutAdded: (Int) -> Unit
) {
    // Scoping the view model to the activity lets every caller in that activity share one
    // instance, so a long-press state set elsewhere is seen here.
    val viewModel: AppLongPressViewModel = hiltViewModel(activity)
    // The chosen state object is remembered across recompositions. For any other screen, a local
    // state starting at false is used, and nothing here sets it, so the dialog stays hidden.
    val showDialogState = remember {
        when (appScreen) {
            AppScreen.ALL_APP_SCREEN -> viewModel.appDrawerLongPressState
            AppScreen.LAUNCHER_SCREEN -> viewModel.homeScreenLongPressState
            else -> { mutableStateOf(Pair<Boolean, AppData?>(false, null)) }
        }
    }
    val showDialog by showDialogState
    // The dialog is drawn only when the flag is true, the app data is non-null and getAppInfo
    // returns non-null; otherwise nothing is composed.
    if (showDialog.first) {
        val appData = showDialog.second
        if (appData != null) {
            val showDialogApp = getAppInfo(appData)
            if (showDialogApp != null) {
                // A back press or an outside touch lowers the flag, which removes the dialog on
                // the next recomposition.
                Dialog(onDismissRequest = { viewModel.changeLongPressState(false, appData) }) {/*Disable everything behind the app icon screen*/
                    val interactionSource = remember { MutableInteractionSource() }
                    // The Box fills the dialog, and a tap on any empty area closes it without a
                    // ripple, since indication is null.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { viewModel.changeLongPressState(false, appData) }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            AppIcon(
                                context = activity,
                                appInfo = showDialogApp,
                                shapeInfo = shapeInfo
                            )
                            Spacer(modifier = Modifier.height(20.dp))
                            // The actions panel gets the same dismiss call, so it can close the
                            // dialog itself. onShortcutAdded passes its Int to the caller
                            // unchanged.
                            AppInfoLongPress(
                                context = activity,
                                app = showDialogApp,
                                dismiss = { viewModel.changeLongPressState(false, appData) },
                                onShortcutAdded = { onShortcutAdded(it) },
                                appData = appData
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun AppLongPressDialogPreview() {
    // The default shapeInfo applies here: an 80 dp icon with a 55 percent cut.
    AppLongPressDialog(
        appScreen = AppScreen.ALL_APP_SCREEN,
        activity = ComponentActivity(),
        onShortcutAdded = {}
    )
}
