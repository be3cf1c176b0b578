/*
 * Shows a tappable card with a title, an icon and a hint, and opens the keyboard resize screen or
 * the keyboard setup flow when it is tapped. ResizeKeyboardView takes the hosting Activity from
 * the composition and passes it to launchResizeView on click. launchResizeView checks the device
 * model first, then whether this app's keyboard is enabled and selected, and starts one of two
 * activities. The preview renders only an empty white Surface.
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.keyboard.KeyboardUtils

@Composable
fun ResizeKeyboardView() {
    // The cast throws if the composition's context is not an Activity, so this view must run with
    // an Activity as its LocalContext.
    val activity = LocalContext.current as Activity
    ConstraintLayout(
        modifier = Modifier
            .wrapContentSize()
            .padding(16.dp)
            .fillMaxWidth()
            .clickable {
                // The clickable sits on the whole ConstraintLayout, so a tap on the title, icon or
                // hint opens the flow.
                launchResizeView(activity)
            },
    ) {
        // The three refs form one vertical chain of title, then image, then subtitle, each centred
        // between the parent's start and end.
        val (title, layerImage, subtitle) = createRefs()
        Text(
            text = "Big Keyboard",
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(bottom = 16.dp),
            fontFamily = AppFonts.appFontFamily,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            fontSize = 30.sp,
            color = ThemeColors.primary
        )
        Image(
            painter = painterResource(id = R.drawable.ic_resize_kb),
            contentDescription = null,
            modifier = Modifier
                .size(72.dp)
                .constrainAs(layerImage) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        )
        Text(
            text = "Tap to adjust \nkeyboard size",
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(subtitle) {
                    top.linkTo(layerImage.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the subtitle links to the parent bottom, which closes the chain so the
                    // layout's height wraps all three items.
                    bottom.linkTo(parent.bottom)
                }
                .padding(top = 16.dp),
            textAlign = TextAlign.Center,
            fontSize = 24.sp,
            color = Color.Black
        )
    }
}

fun launchResizeView(activity: Activity) {
    // The resize flow is not offered on this device model; show an error instead
    if (Build.MODEL == "motorola razr plus 2023") {
        Toast.makeText(activity, R.string.msg_walkthrough_keyboard_error, Toast.LENGTH_LONG).show()
    } else {
        // If this keyboard is already enabled and switched to, the user goes straight to the
        // resize screen and skips setup.
        if (KeyboardUtils.isThisKeyboardEnabledAndSwitched(activity)) {
            val intent = Intent(activity, KeyboardResizeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, KeyboardFlowActivity::class.java)
            // The setup flow gets the extra "flow" set to "tools_tab", so it can tell which screen
            // launched it.
            intent.putExtra("flow", "tools_tab")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ResizeKeyboardViewPreview() {
    // The Surface has no content, so this preview shows only a blank white strip and not
    // ResizeKeyboardView.
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        color = Color.White
    ) {
    }
}
