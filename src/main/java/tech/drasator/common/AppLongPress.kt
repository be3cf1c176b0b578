/*
 * Shows a full-screen dimmed overlay for a long-pressed app, with the app's icon above an info
 * panel. The composable picks a long-press state from a Hilt view model based on the screen. It
 * draws only while that state's flag is true and its app data converts to icon data. Tapping the
 * backdrop, or the info panel's dismiss callback, calls changeLongPressState(false, appData).
 */
package tech.drasator.common

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import screens.AppScreen
import tech.drasator.appscenter.AppIconData
import tech.drasator.shapes.IconShape

/**
 * shapeInfo defaults to a fresh IconShape and is passed unchanged to AppIcon.
 */
@Composable
fun AppLongPress(
    appScreen: AppScreen,
    activity: Activity,
    shapeInfo: IconShape? = IconShape(),
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so other
    // callers under the same owner share this long-press state.
    val appLongPressViewModel = hiltViewModel<AppLongPressViewModel>()
    // Screens without their own long-press state get one that never shows the overlay
    val longPressState =
        remember {
            // remember has no key, so the state is chosen once per composition; a later change of
            // appScreen keeps the first choice.
            when (appScreen) {
                AppScreen.ALL_APP_SCREEN ->
                    appLongPressViewModel.appDrawerLongPressState

                AppScreen.Home ->
                    appLongPressViewModel.homeScreenLongPressState

                else -> mutableStateOf(Pair(false, null))
            }
        }

    // The pair's first value is the visibility flag and its second is the pressed app's data; a
    // null second value draws nothing even when the flag is true.
    if (longPressState.value.first) {
        longPressState.value.second?.let { appData ->
            val appIconData: AppIconData? = appData.toAppIconData()
            // If toAppIconData returns null, nothing is drawn and the flag stays true.
            appIconData?.let { iconData ->
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(Color.DarkGray.copy(alpha = 0.95f), RectangleShape)
                            .height(
                                LocalConfiguration.current.screenHeightDp.dp.value.dp,
                            ).clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = {
                                    appLongPressViewModel.changeLongPressState(false, appData)
                                },
                            ),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The icon is drawn with the given shape above a fixed 20 dp gap.
                        AppIcon(
                            activity,
                            iconData,
                            shapeInfo = shapeInfo,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        AppInfoLongPress(
                            activity,
                            iconData,
                            {
                                // The panel's dismiss uses the same call as the backdrop tap,
                                // passing the same app data back.
                                appLongPressViewModel.changeLongPressState(false, appData)
                            },
                            appData,
                        )
                    }
                }
            }
        }
    }
}
