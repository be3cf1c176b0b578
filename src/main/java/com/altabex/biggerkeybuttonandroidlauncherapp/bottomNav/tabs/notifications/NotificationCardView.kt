/*
 * Shows one notification group as a tappable card laid out with ConstraintLayout. The card has the
 * app icon and name, then the first entry's optional title and content, then either a red count
 * badge or the post time, and a right arrow. Tapping the card either sends the first entry's
 * content intent or launches the app's launch activity, and reports success or failure to an
 * optional tracker. A 1dp divider is emitted after the card, and a preview renders a single-entry
 * sample.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat

import coil.compose.rememberAsyncImagePainter

import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Every part of the card reads dataList[0], so the list must hold at least one entry or
 * composition throws; location is only passed into tracker event data.
 */
@Composable
fun NotificationCardView(
    notification: AccessNotification,
    location: String,
    tracker: EventTracker? = null,
) {

    val context = LocalContext.current

    // Falls back to a generic phone icon when the package is unknown or its icon can't be loaded.
    fun getAppIcon(context: Context, packageName: String?): Drawable {
        var mDrawable: Drawable? = null
        try {
            if (packageName != null) {
                val pm: PackageManager = context.packageManager
                // Flags 0 requests no extra metadata; an unknown package throws here, which the
                // catch below absorbs so the fallback icon is used.
                val ai = pm.getApplicationInfo(packageName, 0)
                mDrawable = ai.loadIcon(pm)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.ic_notification_phone
            )
        }
        // The non-null assertion throws only if even the fallback drawable resource could not be
        // resolved.
        return mDrawable!!
    }

    fun Long.getTime(): String {
        // The pattern gives a 12-hour clock with an AM/PM marker in the default locale and time
        // zone, so an entry posted at 15:05 local time shows as "03:05 PM"; a new formatter is
        // built on each call.
        val format: DateFormat = SimpleDateFormat("hh:mm a")
        val date: Date = Date(this)
        return format.format(date)
    }

    ConstraintLayout(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .background(Color.White, RectangleShape)
            .clickable {
                // Both launch paths sit inside one try, so a failed startActivity or a cancelled
                // PendingIntent goes to the catch and produces the toast and error event instead.
                try {
                    // Only the first entry's intent is used, even when the group holds several
                    // entries.
                    if (notification.dataList[0].contentIntent == null) {
                        val intent =
                            context.packageManager.getLaunchIntentForPackage(notification.packageName)
                        // If the package has no launch activity, nothing opens but the click event
                        // is still recorded below.
                        if (intent != null) {
                            context.startActivity(intent)
                        }
                    } else {
                        notification.dataList[0].contentIntent?.send()
                    }
                    // The success event is tracked after the launch attempt, so an exception skips
                    // it and only the failure event is recorded.
                    tracker?.trackEvent(
                        eventName = "notification_item_click",
                        eventSource = "inbox_tab",
                        eventData = mapOf(
                            "location" to location
                        ),
                        eventType = "Click",
                        eventImportance = "Info",
                        eventActivityLevel = "Active"
                    )
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        e.message,
                        Toast.LENGTH_LONG
                    ).show()
                    tracker?.trackEvent(
                        eventName = "notification_item_failed_to_open",
                        eventSource = "inbox_tab",
                        eventData = mapOf(
                            "location" to location
                        ),
                        eventType = "Error",
                        eventImportance = "Error",
                        eventActivityLevel = "Passive"
                    )
                }

            }
    ) {
        // Seven references are created, but the title, content, count and time elements are only
        // constrained when their branch below is composed.
        val (iconImage, iconText, subscriptionText, centerText, timeAgo, count, openNotification) = createRefs()
        // The icon is loaded synchronously on every recomposition and handed to Coil as a Drawable
        // model.
        val mDrawable: Drawable = getAppIcon(context, notification.packageName)

        Image(
            painter = rememberAsyncImagePainter(mDrawable),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .constrainAs(iconImage) {
                    start.linkTo(parent.start)
                }
        )
        Text(
            text = "${
                notification.dataList[0].applicationName
            }",
            color = Color.Black,
            fontSize = 20.sp,
            lineHeight = 24.sp,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Start,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 16.dp)
                .constrainAs(iconText) {
                    start.linkTo(iconImage.end)
                    top.linkTo(iconImage.top)
                    // This end anchor must match the branch at the count/time check below, so the
                    // app name fills the width up to whichever element is actually shown.
                    if (notification.dataList.size > 1) {
                        end.linkTo(count.start)
                    } else {
                        end.linkTo(timeAgo.start)
                    }
                    width = Dimension.fillToConstraints
                }
        )

        // Only a null title skips this row; an empty string still takes up a line.
        if (notification.dataList[0].title != null) {
            Text(
                text = "${notification.dataList[0].title}",
                color = Color.Black.copy(alpha = 0.7f),
                fontSize = 16.sp,
                lineHeight = 20.sp,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Start,
                maxLines = 1,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .constrainAs(subscriptionText) {
                        start.linkTo(iconImage.end)
                        top.linkTo(iconText.bottom)
                        end.linkTo(openNotification.start)
                        width = Dimension.fillToConstraints
                    }
            )
        }

        if (notification.dataList[0].content != null) {
            Text(
                text = "${notification.dataList[0].content}",
                color = Color.Black.copy(alpha = 0.7f),
                fontSize = 16.sp,
                lineHeight = 20.sp,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Start,
                maxLines = 2,
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp)
                    .constrainAs(centerText) {
                        start.linkTo(iconImage.end)
                        // Content stacks under the title when one exists, otherwise directly under
                        // the app name, mirroring the title check above.
                        top.linkTo(if (notification.dataList[0].title != null) subscriptionText.bottom else iconText.bottom)
                        end.linkTo(openNotification.start)
                        width = Dimension.fillToConstraints
                    }
            )
        }

        // With several entries, for example three, a badge reading "3" replaces the post time; a
        // single entry shows its time instead.
        if (notification.dataList.size > 1) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        Color.Red,
                        CircleShape
                    )
                    .constrainAs(count) {
                        // Both the badge and the time are pinned to the top and placed just left
                        // of the arrow, so only one of them ever occupies that slot.
                        end.linkTo(openNotification.start)
                        top.linkTo(parent.top)
                    }
            )
            {
                Text(
                    text = "${notification.dataList.size}",
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                )
            }
        } else {
            Text(
                text = "${
                    notification.dataList[0].postTime.getTime()
                }",
                color = ThemeColors.timeTextColor,
                fontSize = 14.sp,
                lineHeight = 16.sp,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.End,
                modifier = Modifier.constrainAs(timeAgo) {
                    end.linkTo(openNotification.start)
                    top.linkTo(parent.top)
                }
            )
        }

        // The arrow is centered vertically on the right edge and serves as the end anchor for the
        // title, content, badge and time.
        Image(
            painter = painterResource(id = R.drawable.baseline_keyboard_arrow_right),
            contentDescription = null,
            modifier = Modifier.constrainAs(openNotification) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )

    }
    // The divider is a sibling of the card rather than a child, so the caller's layout decides how
    // the two stack.
    Box(
        modifier = Modifier.wrapContentHeight(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(
                    ThemeColors.dividerColor
                )
        )
    }
}

@Composable
@Preview
fun NotificationCardViewPreview() {
    // A single detail with a title and content exercises the time branch rather than the count
    // badge.
    val accessNotification = AccessNotification(
        "", "", arrayListOf(AccessNotificationDetail("", null, true, "", "Title", "Content", "", null, 0L))
    )
    NotificationCardView(accessNotification, "", null)
}
