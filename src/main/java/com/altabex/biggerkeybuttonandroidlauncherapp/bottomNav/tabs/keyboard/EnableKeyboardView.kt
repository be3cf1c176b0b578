/*
 * Shows a full-width clickable row that lets the user switch on this app's keyboard: a power icon,
 * a bold label, a toggle image and a description below them. A tap anywhere on the row calls
 * showKeyboardEnableFlow. That function first rules out one device model, then asks KeyboardUtils
 * whether the keyboard is already enabled and switched to. If it is not, it logs a setup click and
 * opens KeyboardFlowActivity; if it is, it logs a resize click and opens KeyboardResizeActivity.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.solrenex.common.ui.theme.ThemeColors
import com.solrenex.common.ui.theme.AppFonts
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.keyboard.KeyboardUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

@Composable
fun EnableKeyboardView(eventTracker: EventTracker) {
    // The composable must be hosted in an Activity context, because the cast below needs it and
    // the click handler needs the Activity to launch screens.
    val activity = LocalContext.current as Activity
    ConstraintLayout(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(fraction = 1f)
            .clickable {
                // The whole layout is the touch target, so the icon, toggle and text have no click
                // handlers of their own.
                showKeyboardEnableFlow(activity, eventTracker)
            }) {
        // The icon and toggle are placed against the description, the label against the icon, and
        // the description against the label, so all four refs must exist before any constrainAs
        // call.
        val (button, label, switch, description) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.ic_big_turn_on),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .constrainAs(button, IconConstrainLambda(description))
        )

        Text(
            text = stringResource(id = R.string.activate_keyboard),
            fontFamily = AppFonts.family,
            fontWeight = FontWeight.W700,
            color = ThemeColors.textColor,
            fontSize = 18.sp,
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(label, TextConstrainLambda(button)))

        Image(
            painter = painterResource(id = R.drawable.toggle_switch),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .constrainAs(switch, ToggleConstrainLambda(description))
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(id = R.string.activate_keyboard_desc))
                // The bold span uses fixed offsets 24 to 37 with an exclusive end, so 13
                // characters are styled whatever the localized string holds.
                addStyle(
                    style = SpanStyle(
                        color = Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.family,
                        textDecoration = TextDecoration.None,
                    ), start = 24, end = 37
                )
            },
            fontFamily = AppFonts.family,
            color = Black,
            fontSize = 16.sp,
            modifier = Modifier
                .fillMaxWidth(1f)
                .constrainAs(description, TitleConstrainLambda(label)))

    }
}

/**
 * Exactly one of three outcomes happens per tap: a toast, the setup flow or the resize screen.
 */
fun showKeyboardEnableFlow(activity: Activity, eventTracker: EventTracker) {
    // The keyboard walkthrough cannot be run on this device model
    if (Build.MODEL == "motorola razr plus 2023")
        // On this model the tap only shows the toast; no event is tracked and no activity starts.
        Toast.makeText(activity, R.string.msg_walkthrough_keyboard_error, Toast.LENGTH_LONG).show()
    else if (!KeyboardUtils.isThisKeyboardEnabledAndSwitched(
            activity,
        )
    ) {
        // The event is tracked before the launch, so it is recorded even if the user backs out of
        // the flow.
        eventTracker.trackEvent(
            eventName = "keyboard_tab_screen_setup_click",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active",
        )

        activity.startActivity(
            Intent(
                activity,
                KeyboardFlowActivity::class.java,
            ).also {
                // Only the setup launch carries an extra, the string "tools_tab" under the key
                // "flow".
                it.putExtra("flow", "tools_tab")
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
    } else {
        // This branch runs once the keyboard is enabled and switched to, so repeat taps go to
        // resizing rather than setup.
        eventTracker.trackEvent(
            eventName = "keyboard_tab_screen_resize_click",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active",
        )
        activity.startActivity(
            Intent(
                activity,
                KeyboardResizeActivity::class.java,
            ).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
    }
}
