/*
 * Draws a home-screen strip of recently used apps. RecentAppsWidget collects the view model's
 * recent-app list and calls its setup once. It then shows Placeholder when the list is empty, or
 * AppRow, which makes one cell per grid column and fills each with App. While the shared
 * long-press flag is true, the strip gets an outline instead of its background, shows a tooltip
 * and logs an event, and the flag resets itself after two seconds. When a pager state is given,
 * the strip slides horizontally with the pager.
 */
package tech.drasator.widgets

import analytics.AppScreen
import analytics.AppSubComponent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import eventlog.EventLogger
import kotlinx.coroutines.delay
import tech.drasator.LocalHomeScreenTheme
import tech.drasator.R
import tech.drasator.appscenter.AppIconData
import tech.drasator.common.AppIcon
import tech.drasator.deviceprofile.LocalDeviceProfile
import tech.drasator.home.LocalHomeWidgetsInfo
import tech.drasator.shapes.RoundedShape
import tech.drasator.shapes.ShapeKind
import tech.drasator.tooltip.AppKitToolTip

@Composable
fun RecentAppsWidget(
    widgetInfo: WidgetInfo,
    horizontalPagerState: PagerState?,
    height: Int?,
    padding: PaddingValues = PaddingValues(0.dp),
    activity: ComponentActivity,
    recentAppsWidgetViewModel: RecentAppsWidgetViewModel = hiltViewModel(),
    iconSize: Int? = null,
    clickEnabled: Boolean = true,
) {
    val haptic = LocalHapticFeedback.current
    val localHomeWidgetsInfo = LocalHomeWidgetsInfo.current

    val recentApps by recentAppsWidgetViewModel.recentAppsResults.collectAsStateWithLifecycle()
    val isEmpty by remember { derivedStateOf { recentApps.isEmpty() } }

    // The flag is kept as a state object so the same instance can be handed to the gesture
    // handlers below, while the delegate is used for reads and writes inside this function.
    val longPressedState = remember { mutableStateOf(false) }
    var longPressed by longPressedState

    val borderColor = Color.White.copy(alpha = 0.7f)
    val shape = RoundedCornerShape(20.dp)
    val homeScreenTheme = LocalHomeScreenTheme.current
    val bgColor by remember { derivedStateOf { if (isEmpty) Color.Transparent else Color.Transparent } }

    // Keyed on longPressed, so the effect restarts on every change. If the flag is cleared early,
    // for example by the tooltip's onRemove, the pending delay is cancelled. The event is logged
    // once each time the flag turns true.
    LaunchedEffect(longPressed) {
        if (longPressed) {
            EventLogger.logEvent(
                "appkit_home_screen_recent_apps_widget_long_pressed"
            )

            delay(2_000L)
            longPressed = false
        }
    }

    // Keyed on Unit, so it runs once each time the widget enters composition. The loaded flag is
    // set only after the setup call returns.
    LaunchedEffect(Unit) {
        recentAppsWidgetViewModel.setup(0, false)
        localHomeWidgetsInfo.isRecentAppsWidgetLoaded.value = true
    }

    if (longPressed) {
        val tooltipMessage = stringResource(R.string.recent_apps_widget_tooltip_message)
        AppKitToolTip(
            containerColor = Color.DarkGray,
            contentColor = Color.White,
            tooltipMessage = tooltipMessage,
            onRemove = {
                longPressed = false
            },
        )
    }

    // Modifier order matters: the height is fixed first and the padding is applied inside it. The
    // border or background is drawn before the padding, so it covers the whole fixed-height area
    // rather than only the padded content.
    Column(
        modifier = (if (horizontalPagerState != null) {
            // Reading the pager's page and offset here means this part recomposes as the pager
            // scrolls.
            val currentPage = horizontalPagerState.currentPage
            val pageOffsetFraction = horizontalPagerState.currentPageOffsetFraction

            // Moves the widget along with the pager while it scrolls between the second and third page
            Modifier.offset(
                x = (currentPage + pageOffsetFraction).let { pos ->
                    if (pos >= 1 && pos < 2) (1 - pos) * 600 else 0f
                }.dp
            )
        } else Modifier)
            .fillMaxWidth()
            .height(if (height != null) height.dp - 16.dp else 80.dp)
            .then(if (longPressed)
                Modifier.border(2.dp, borderColor, shape)
            else
                Modifier.background(bgColor, shape)
            )
            .padding(padding)
            .pointerInput(Unit) {
                detectTapGestures(
                    onLongPress = RecentAppsLongPress(haptic, longPressedState),
                    onTap = RecentAppsTap(haptic, longPressedState),
                )
            },
        horizontalAlignment = Alignment.Start,
    ) {
        if (isEmpty) {
            Placeholder()
        } else {
            AppRow(
                results = recentApps,
                appSubComponent = AppSubComponent.RECENT_APPS_WIDGET,
                activity = activity,
                iconSize = iconSize,
                clickEnabled = clickEnabled,
            )
        }
    }
}

@Composable
private fun AppRow(
    results: List<AppIconData>,
    appSubComponent: AppSubComponent,
    activity: ComponentActivity,
    iconSize: Int?,
    clickEnabled: Boolean,
) {
    val deviceProfile = LocalDeviceProfile.current

    // Recomputed whenever the device profile changes. A negative column count falls back to 4,
    // while 0 yields no cells at all.
    val colCount by remember(deviceProfile) {
        derivedStateOf {
            deviceProfile.gridInfo.columns.let { columns ->
                if (columns < 0) 4
                else columns
            }
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each cell has weight 1, so all columns share the width equally. Cells past the end of
        // results stay empty so icons keep their column positions. Results beyond colCount are not
        // shown.
        repeat(colCount) { index ->
            Box(
                modifier = Modifier.wrapContentSize().weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                if (index < results.size) {
                    App(
                        app = results[index],
                        appSubComponent = appSubComponent,
                        activity = activity,
                        iconSize = iconSize,
                        clickEnabled = clickEnabled,
                    )
                }
            }
        }
    }
}

@Composable
private fun App(
    app: AppIconData,
    appSubComponent: AppSubComponent,
    activity: ComponentActivity,
    iconSize: Int?,
    clickEnabled: Boolean,
) {
    val deviceProfile = LocalDeviceProfile.current
    // Used whenever the caller passes no iconSize.
    val defaultIconSize = deviceProfile.shapeSize

    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An app without an icon still takes its cell but draws nothing.
        app.icon?.let { appIcon ->
            AppIcon(
                activity = activity,
                appIconData = app,
                appScreen = AppScreen.HOME_SCREEN,
                appSubComponent = appSubComponent,
                iconShape = RoundedShape(
                    ShapeKind.ROUNDED_CORNER,
                    (iconSize ?: defaultIconSize).dp,
                ),
                clickEnabled = clickEnabled,
                false,
            )
        }
    }
}

@Composable
private fun Placeholder() {
    // The whole row is drawn at half opacity, which dims both the icon and the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(0.5f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.outline_apps_24),
            contentDescription = "recent apps empty",
            colorFilter = ColorFilter.tint(Color.White),
        )

        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.no_recent_apps),
                color = Color.White,
                fontSize = 18.sp,
            )
        }
    }
}

@Composable
private fun SectionLabel(title: String) {
    // A small white label indented 10 dp from the start edge.
    Row(
        modifier = Modifier.padding(start = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = title,
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}
