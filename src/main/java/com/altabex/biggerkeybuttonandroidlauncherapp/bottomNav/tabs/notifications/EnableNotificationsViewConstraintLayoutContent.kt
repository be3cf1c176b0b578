/*
 * Builds the notification prompt inside a ConstraintLayoutScope by hand. It marks the
 * recomposition, resets the scope and creates five references. It then lays out an icon, title,
 * toggle image, description and full-width button through the separate constraint objects. After
 * each successful composition, a SideEffect passes the scope, the start and end constraint states
 * and the channel to a remembered EnableNotificationsViewSideEffect.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import kotlinx.coroutines.channels.Channel

@Composable
fun EnableNotificationsViewConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Unit>,
    start: MutableState<Constraints?>,
    end: MutableState<Constraints?>,
    onStartEnableCheck: () -> Unit,
    eventTracker: EventTracker,
    requestNotificationAccess: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // Writing the tracker lets its readers see that the content was composed again
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already recorded elsewhere is left as it
    // was.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears what the previous composition recorded, so the refs and constraints set below are the
    // only ones from this pass.
    scope.reset()
    with(scope) {
        // The references follow the order of the names, and each composable below is tied to one
        // of them through constrainAs.
        val (icon, title, toggle, desc, button) = scope.createRefs()
        // A packed chain keeps the icon and description together as one block rather than
        // spreading them over the free height; the title and toggle link to the icon, so they move
        // with that block.
        scope.createVerticalChain(icon, desc, chainStyle = ChainStyle.Packed)

        Image(
            painter = painterResource(id = R.drawable.ic_notification_alert_badge),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .constrainAs(icon, EnableNotificationsViewIconConstraint)
        )

        // The constraint is remembered by the icon reference, so a new constraint object is made
        // only when that reference changes.
        Text(
            text = stringResource(R.string.never_miss_an_alert),
            modifier = Modifier
                .padding(start = 8.dp)
                .constrainAs(title, remember(icon) { EnableNotificationsViewTitleConstraint(icon) }),
            color = ThemeColors.titleTextColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily
        )


        // Remembered on both references it links to, so it is rebuilt only when either one
        // changes.
        Image(
            painter = painterResource(id = R.drawable.toggle_switch),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .constrainAs(toggle, remember(icon, desc) { EnableNotificationsViewToggleConstraint(icon, desc) })
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.never_miss_an_alert_desc))
                // Bolds characters 20 up to but not including 34, fourteen characters of the
                // description resource, so editing or translating that text changes which
                // characters are bold.
                addStyle(
                    style = SpanStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.fontFamily,
                        textDecoration = TextDecoration.None,
                    ),
                    start = 20,
                    end = 34
                )

            },
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp)
                .constrainAs(
                    desc,
                    remember(title, button) { EnableNotificationsViewDescConstraint(title, button) }
                ),
            color = Color.Black,
            fontSize = 16.sp,
            fontFamily = AppFonts.fontFamily
        )

        // A new click handler is built on each composition, so it holds the callbacks and launcher
        // passed in this time.
        Button(
            onClick = EnableNotificationsViewButtonClick(
                onStartEnableCheck,
                eventTracker,
                requestNotificationAccess
            ),
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(50.dp)
                .constrainAs(button, EnableNotificationsViewButtonConstraint),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.primaryButtonColor)
        ) {
            Text(
                text = "Enable",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
    // SideEffect runs after every successful composition; the handler is remembered by scope and
    // channel only, so start and end stay the states from the composition that first created it.
    SideEffect(
        remember(scope, channel) {
            EnableNotificationsViewSideEffect(
                scope,
                start,
                end,
                channel
            )
        }
    )
}
