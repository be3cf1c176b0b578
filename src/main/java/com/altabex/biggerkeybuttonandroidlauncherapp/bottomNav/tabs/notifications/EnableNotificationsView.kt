/*
 * Shows the card that asks for notification-listener access. The badge icon and description form a
 * packed vertical chain, with the title beside the icon, a toggle image at the right edge and a
 * full-width button at the bottom. Tapping anywhere on the card, or on the button, runs the
 * caller's onStartEnableCheck callback and then openNotificationAccessSettings. That function logs
 * a click event and opens the system notification-listener settings through the caller's result
 * launcher, so the outcome returns to whatever callback that launcher was registered with.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solrenex.common.ui.theme.AppFonts
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

/**
 * Row content of white 20sp bold text showing the enable_notifications string, meant for a
 * Button's content slot.
 */
internal val enableNotificationsButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.enable_notifications),
    color = Color.White,
    fontSize = 20.sp,
    fontWeight = FontWeight.W700,
    fontFamily = AppFonts.fontFamily,
  )
}

@Composable
fun EnableNotificationsView(
    requestNotificationAccess: ManagedActivityResultLauncher<Intent, ActivityResult>,
    eventTracker: EventTracker,
    onStartEnableCheck: () -> Unit
) {
    val context = LocalContext.current
    // The whole card is clickable and does what the button below does, in the same order: first
    // onStartEnableCheck, then the settings launch.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .clickable {
                onStartEnableCheck.invoke()
                openNotificationAccessSettings(eventTracker, requestNotificationAccess)
            }
    ) {
        // Five references; title and checkbox are placed relative to icon and description instead
        // of joining the chain.
        val (icon, title, checkbox, description, button) = createRefs()

        // A packed chain keeps icon and description together as one vertical group instead of
        // spreading them over the card's height. Title and toggle are not in the chain; they only
        // hang off its members.
        createVerticalChain(icon, description, chainStyle = ChainStyle.Packed)

        // Notification icon
        Image(
            modifier = Modifier
                .size(24.dp)
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            painter = painterResource(id = R.drawable.ic_notification_alert_badge),
            contentDescription = null // Icon is decorative
        )

        // Title text
        Text(
            text = stringResource(id = R.string.never_miss_an_alert),
            fontSize = 20.sp,
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(title) {
                    // Top and bottom are both linked to the icon, so the title is centred
                    // vertically on the 24dp icon and starts 8dp after it.
                    top.linkTo(icon.top)
                    bottom.linkTo(icon.bottom)
                    start.linkTo(icon.end)
                },
            color = ThemeColors.titleText,
            fontWeight = FontWeight.W700,
            fontFamily = AppFonts.appFontFamily
        )

        // Toggle switch
        Image(
            modifier = Modifier
                .size(36.dp)
                .constrainAs(checkbox) {
                    // Linked between the icon's top and the description's top, so the 36dp toggle
                    // is centred in the band that holds the icon and title, pinned to the right
                    // edge.
                    top.linkTo(icon.top)
                    bottom.linkTo(description.top)
                    end.linkTo(parent.end)
                },
            painter = painterResource(id = R.drawable.toggle_switch),
            contentDescription = null // Icon is decorative
        )

        // Description text
        Text(
            text = buildAnnotatedString {
                append(stringResource(id = R.string.never_miss_an_alert_desc))
                // The offsets are fixed character indices, so the bold span is characters 20 to 33
                // (end is exclusive) of whichever translation stringResource returns.
                addStyle(
                    style = SpanStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.appFontFamily,
                        textDecoration = TextDecoration.None
                    ),
                    start = 20,
                    end = 34
                )
            },
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp)
                .constrainAs(description) {
                    // Bounded above by the title's bottom and below by the button's top.
                    top.linkTo(title.bottom)
                    bottom.linkTo(button.top)
                },
            color = Color.Black,
            fontSize = 16.sp,
            fontFamily = AppFonts.appFontFamily
        )

        // Button
        Button(
            onClick = {
                onStartEnableCheck.invoke()
                openNotificationAccessSettings(eventTracker, requestNotificationAccess)
            }, modifier = Modifier
                .fillMaxWidth(1f)
                .height(50.dp)
                .constrainAs(button) {
                    // Only the bottom is constrained; with fillMaxWidth the button runs along the
                    // card's bottom edge.
                    bottom.linkTo(parent.bottom)
                },
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeColors.buttonContainer
            )
        ) {
            Text(text = "Enable Notifications", fontSize = 16.sp)
        }
    }
}

/**
 * Records a Click event named read_notifications_permission_button_click from inbox_tab, then
 * starts the system notification-listener settings screen. It accepts the plain
 * ActivityResultLauncher, so the view's ManagedActivityResultLauncher can be passed straight in.
 * The tracking call runs before the launch, so the event is logged even if launching throws.
 */
fun openNotificationAccessSettings(
    eventTracker: EventTracker, requestNotificationAccess: ActivityResultLauncher<Intent>
) {
    eventTracker.trackEvent(
        eventName = "read_notifications_permission_button_click",
        eventSource = "inbox_tab",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
    requestNotificationAccess.launch(intent)
}
