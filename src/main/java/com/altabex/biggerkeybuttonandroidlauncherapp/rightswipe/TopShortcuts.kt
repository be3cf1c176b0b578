/*
 * Builds the right-swipe shortcuts panel: a time-of-day greeting, then four tappable rows for
 * weather, calls, messages and camera, separated by dividers. Each row holds a click lambda. A tap
 * logs an analytics event when a tracker is supplied, then asks the view model to show an
 * interstitial ad. Inside that call's trailing lambda, the chosen app goes out through appClick
 * and then showShortcutPromptDialog(true) is called. These composables keep no state of their own;
 * the caller holds the chosen app and the dialog visibility through those two callbacks.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsfeedViewModel as NewsFeedViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.CustomColors
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.LocalCustomColors
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.poppinsFamily
import java.time.LocalTime
import timber.log.Timber

/**
 * With a null tracker, taps go straight to the ad step and log nothing. viewModel defaults to the
 * instance from hiltViewModel(), so a caller passes one only to replace it.
 */
@Composable
fun TopShortcuts(
    tracker: EventTracker? = null,
    showShortcutPromptDialog: (Boolean) -> Unit,
    appClick: (TopRowApp) -> Unit,
    viewModel: NewsFeedViewModel = hiltViewModel(),
) {
    val colors = LocalCustomColors.current

    val context = LocalContext.current

    // The list is not remembered, so it is rebuilt on every recomposition. Titles come from
    // stringResource and so follow the current locale, and the list order is the on-screen order
    // from top to bottom.
    val topItems = listOf(
        TopRowItem(
            title = stringResource(id = R.string.check_weather),
            icon = R.drawable.ic_weather,
            onClick = { onCheckWeatherClick(tracker, viewModel, context, appClick, showShortcutPromptDialog) }
        ),
        TopRowItem(
            title = stringResource(id = R.string.phone_calls),
            icon = R.drawable.ic_calls,
            onClick = { onPhoneCallsClick(tracker, viewModel, context, appClick, showShortcutPromptDialog) }
        ),
        TopRowItem(
            title = stringResource(id = R.string.text_messages),
            icon = R.drawable.ic_messages,
            onClick = { onTextMessagesClick(tracker, viewModel, context, appClick, showShortcutPromptDialog) }
        ),
        TopRowItem(
            title = stringResource(id = R.string.take_picture),
            icon = R.drawable.ic_picture,
            onClick = { onTakePictureClick(tracker, viewModel, context, appClick, showShortcutPromptDialog) }
        )
    )

    // The greeting is emitted before the Column as its sibling, so it sits outside the Column's
    // horizontal padding and uses its own 16.dp padding instead.
    ShowTimeGreeting()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        // With four items, index runs 0 to 3 and the size check is index < 3, so dividers follow
        // items 0, 1 and 2 only.
        topItems.forEachIndexed { index, item ->
                // Individual item row
                TopShortcutsRow(item, customColors = colors)

                // Add divider after each item except the last one
                if (index < topItems.size - 1) {
                    val dividerColor: Color = colors.kwbDivider
                    // A start padding of 48.dp equals the row's 32.dp icon plus the title's 16.dp
                    // start padding, so each divider begins directly under the title text.
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 48.dp, end = 8.dp),
                        thickness = 1.dp,
                        color = dividerColor
                    )
                }
        }
    }
}
/**
 * appClick runs before the dialog flag, so the caller already knows which app was picked when the
 * prompt opens; the other three select helpers keep this same order.
 */
private fun selectPhoneApp(
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    onAppClick(TopRowApp.PHONE)
    onShowShortcutPromptDialog(true)
}

/**
 * Same two-step order as the phone helper, reporting MESSAGING.
 */
private fun selectMessagingApp(
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    onAppClick(TopRowApp.MESSAGING)
    onShowShortcutPromptDialog(true)
}

/**
 * Same two-step order, reporting CAMERA.
 */
private fun selectCameraApp(
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    onAppClick(TopRowApp.CAMERA)
    onShowShortcutPromptDialog(true)
}

/**
 * Same two-step order, reporting WEATHER.
 */
private fun selectWeatherApp(
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    onAppClick(TopRowApp.WEATHER)
    onShowShortcutPromptDialog(true)
}

/**
 * The event is logged at once, before any ad. The app selection happens only inside the lambda
 * handed to showInterstitialAd, so whether and when the prompt opens depends on how the view model
 * calls that lambda.
 */
private fun onPhoneCallsClick(
    tracker: EventTracker?,
    viewModel: NewsFeedViewModel,
    context: Context,
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    tracker?.trackEvent(
        eventName = "swipe_right_shortcuts_phone_calls_click",
        eventSource = "right_swipe",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    // All four handlers use the RIGHT_SWIPE placement and the "right_swipe" source, so they differ
    // only in the event name and the app they select.
    viewModel.showInterstitialAd(context, ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE, "right_swipe") {
        selectPhoneApp(onAppClick, onShowShortcutPromptDialog)
    }
}

/**
 * Same log-then-ad flow as the phone handler, ending in selectMessagingApp.
 */
private fun onTextMessagesClick(
    tracker: EventTracker?,
    viewModel: NewsFeedViewModel,
    context: Context,
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    tracker?.trackEvent(
        eventName = "swipe_right_shortcuts_text_messages_click",
        eventSource = "right_swipe",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    viewModel.showInterstitialAd(context, ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE, "right_swipe") {
        selectMessagingApp(onAppClick, onShowShortcutPromptDialog)
    }
}

/**
 * Same log-then-ad flow, ending in selectCameraApp.
 */
private fun onTakePictureClick(
    tracker: EventTracker?,
    viewModel: NewsFeedViewModel,
    context: Context,
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    tracker?.trackEvent(
        eventName = "swipe_right_shortcuts_take_picture_click",
        eventSource = "right_swipe",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    viewModel.showInterstitialAd(context, ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE, "right_swipe") {
        selectCameraApp(onAppClick, onShowShortcutPromptDialog)
    }
}

/**
 * Same log-then-ad flow, ending in selectWeatherApp.
 */
private fun onCheckWeatherClick(
    tracker: EventTracker?,
    viewModel: NewsFeedViewModel,
    context: Context,
    onAppClick: (TopRowApp) -> Unit,
    onShowShortcutPromptDialog: (Boolean) -> Unit
) {
    tracker?.trackEvent(
        eventName = "swipe_right_shortcuts_check_weather_click",
        eventSource = "right_swipe",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    viewModel.showInterstitialAd(context, ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE, "right_swipe") {
        selectWeatherApp(onAppClick, onShowShortcutPromptDialog)
    }
}


// Preview
@Preview
@Composable
fun TopShortcutsPreview() {
    // No tracker is passed, so taps in the preview skip logging; viewModel still comes from the
    // hiltViewModel() default.
    TopShortcuts(
        appClick = ::onPreviewAppClick,
        showShortcutPromptDialog = ::onPreviewPromptResult
    )
}

private fun onPreviewAppClick(app: TopRowApp) {
    // No-op for preview
}

private fun onPreviewPromptResult(shouldLaunch: Boolean) {
    // No-op for preview
}

/**
 * The whole row, including icon and arrow, is one touch target. Because padding comes after
 * clickable in the modifier chain, the 8.dp vertical padding lies inside the clickable area.
 */
@Composable
fun TopShortcutsRow(item: TopRowItem, customColors: CustomColors) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onRowClick(item) }
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left icon
        Image(
            painter = painterResource(id = item.icon),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
        )

        // Title text
        val title = item.title

        // weight(1f) gives the title all the width left after the 32.dp icon and the 24.dp arrow,
        // which keeps the arrow at the right edge; a long title wraps instead of pushing the arrow
        // aside.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            color = customColors.textColor,
            fontFamily = poppinsFamily,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Normal
        )

        // Arrow icon
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = customColors.kwbArrow
        )
    }
}

/**
 * onClick is nullable, so a row built without one does nothing on tap, though it stays clickable.
 */
private fun onRowClick(item: TopRowItem) {
    item.onClick?.invoke()
}

@Composable
fun ShowTimeGreeting() {
    val colors = LocalCustomColors.current
    // remember captures the time once, at first composition. The greeting therefore does not
    // change while the panel stays composed: a panel first composed at 11:59 keeps the morning
    // text after noon.
    val currentTime = remember { LocalTime.now() }
    // The hour picks the greeting by range: 0 to 11 gives morning, 12 to 16 afternoon, and 17 to
    // 23 evening. For example, hour 16 still shows afternoon and hour 17 switches to evening.
    val currentHour = currentTime.hour

    Timber.d("Current hour: $currentHour")

    // Note: LocalTime.getHour() returns 0-23
    val greeting = when (currentHour) {
        in 0..11 -> stringResource(R.string.good_morning)
        in 12..16 -> stringResource(R.string.good_afternoon)
        in 17..23 -> stringResource(R.string.good_evening)
        else -> stringResource(R.string.hello)
    }

    // The top padding of 16.dp and bottom padding of 8.dp set the gap before the first shortcut
    // row.
    Text(
        text = greeting,
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(16.dp, 16.dp, 16.dp, 8.dp),
        color = colors.textColor,
        fontFamily = poppinsFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * icon must be a drawable resource id, because TopShortcutsRow passes it to painterResource.
 * onClick defaults to null, which gives a row with no action.
 */
data class TopRowItem(
    val title: String,
    @param:DrawableRes val icon: Int,
    val onClick: (() -> Unit)? = null
)

/**
 * Values reach the caller through appClick. The four rows map one-to-one onto PHONE, MESSAGING,
 * CAMERA and WEATHER.
 */
enum class TopRowApp {
    PHONE,
    MESSAGING,
    CAMERA,
    WEATHER,
    ALL_APPS,
}
