/*
 * Draws one notification card inside a ConstraintLayout: the app icon, the app name, an optional
 * title and body, either a count badge or the post time, and a right arrow. Each child takes its
 * position from a constraint object linked to sibling references created in the same pass. Before
 * drawing, it writes the content tracker, records the composition source and resets the scope.
 * After drawing, a SideEffect passes the scope and the start and end sets to ConstraintSetUpdater.
 * Only the first entry of notification.dataList supplies text and time; the list size chooses
 * between badge and time.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import coil.compose.rememberAsyncImagePainter
import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import kotlinx.coroutines.channels.Channel

/**
 * A Composable (Composer, Int) lambda object, so invoke receives the composer and the change bits
 * directly. Only notification is card data; the rest is layout state shared with whatever builds
 * this object.
 */
class NotificationCardConstraintLayoutContent(
    val tempContentTracker: MutableState<Unit>,
    val tempComposition: Ref<CompositionSource>,
    val tempScope: ConstraintLayoutScope,
    val tempTransitionChannel: Channel<RawConstraintSet>,
    val tempStartConstraintSet: MutableState<RawConstraintSet?>,
    val tempEndConstraintSet: MutableState<RawConstraintSet?>,
    val tempContext: Context,
    val notification: AccessNotification
) : @Composable (Composer, Int) -> Unit {
        @Composable
        override fun invoke(composer: Composer, changed: Int) {
        // When the low two change bits equal 2 and the composer is skipping, nothing needs
        // redrawing, so the previous UI for the whole group is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end are both guarded by the same check and must stay paired inside
            // this branch.
            if (isTraceInProgress()) {
                traceEventStart(-74958949,changed,-1,"androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Written on every pass, so anything that reads this tracker state can react to the
            // content being recomposed.
            tempContentTracker.value = Unit
            // The source is set to Content only while it is still Unknown, so a source recorded
            // earlier is never overwritten here.
            if (tempComposition.value == CompositionSource.Unknown) {
                tempComposition.value = CompositionSource.Content
            }
            // reset must come before createRefs, so that each pass builds its references on a
            // scope cleared of the previous pass.
            tempScope.reset()
            // Seven references are created on every pass, even though time and badge are never
            // both attached, and title and content stay unattached when their text is null.
            val (appIcon, appName, title, content, time, badge, arrow) = tempScope.createRefs()
            // Coil's painter is remembered and loads the icon asynchronously from what getAppIcon
            // returns for the package name, so the Image can draw before the icon arrives.
            val painter = rememberAsyncImagePainter(model = getAppIcon(tempContext, notification.packageName));

            Image(
                painter = painter,
                contentDescription = null,
                modifier = with(tempScope) {
                    Modifier.size(
                        40.dp
                    ).constrainAs(
                        ref = appIcon,
                        constrainBlock = AppIconConstraints
                    )
                }
            )

            // dataList[0] must exist; an empty dataList throws here and again in the lines below.
            // maxLines = 1 cuts a long app name to a single line.
            Text(
                text = notification.dataList[0].applicationName,
                modifier = with(tempScope) {
                    Modifier.padding(
                        start = 16.dp
                    ).constrainAs(
                        ref = appName,
                        constrainBlock = AppNameConstraints(
                            appIcon,
                            notification,
                            badge,
                            time
                        ))
                },
                color = Color.Black,
                fontSize = 20.sp,
                lineHeight = 24.sp,
                fontFamily = AppFonts.appFontFamily,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )

            // A null title emits nothing for this slot; no Text is composed.
            val titleText = notification.dataList[0].title
            if (titleText != null){
                // The constraint object is remembered with the three refs as keys, so a new
                // TitleConstraints is built only when one of them changes.
                Text(
                    text = titleText,
                    modifier = with(tempScope) {
                        Modifier.padding(
                            start = 16.dp
                        ).constrainAs(
                            ref = title,
                            constrainBlock = remember(appName, appIcon, arrow) { TitleConstraints(appName, appIcon, arrow) }
                        )
                    }, color = Color.Black.copy(alpha = 0.7f), fontSize = 16.sp, lineHeight = 20.sp, fontFamily = AppFonts.appFontFamily,
                    textAlign = TextAlign.Start, maxLines = 1,
                )
            }

            // The body is shown in up to two lines and is skipped when null. It passes the title
            // ref as CardContentConstraints' appTitle, so the body sits under the title.
            val contentText = notification.dataList[0].content
            if (contentText != null){
                Text(
                    text = contentText,
                    modifier = with(tempScope) {
                        Modifier.padding(
                            start = 16.dp,
                            top = 4.dp
                        ).constrainAs(
                            ref = content,
                            constrainBlock = remember(title, appIcon, arrow) { CardContentConstraints(title, appIcon,arrow) }
                        )
                    }, color = Color.Black.copy(alpha = 0.7f), fontSize = 16.sp, lineHeight = 20.sp, fontFamily = AppFonts.appFontFamily,
                    textAlign = TextAlign.Start, maxLines = 2,
                )
            }


            // More than one entry shows a red circle with the count, so three grouped
            // notifications show "3". Exactly one entry shows the formatted postTime of
            // dataList[0] instead, in the same slot.
            if(notification.dataList.size > 1){
                 Box(
                    modifier = with(tempScope) {
                        // The size is applied before the background, so the red circle fills
                        // exactly 20.dp behind the centred count.
                        Modifier.size(
                            20.dp
                        ).background(color = Color.Red, shape = CircleShape).constrainAs(
                            ref = badge, constrainBlock = remember(arrow) { CardBadgeConstraints(arrow) })
                    },
                    contentAlignment = Alignment.Center
                 ) {
                    Text(text = notification.dataList.size.toString(), fontSize = 12.sp, lineHeight = 14.sp, color = Color.White)
                 }
            } else {
                Text(
                    text = getTime(notification.dataList[0].postTime),
                    modifier = with(tempScope) { Modifier.constrainAs(ref = time, constrainBlock = remember(arrow) { CardTimeConstraints(arrow) }) },
                    color = ThemeColors.timeTextColor,
                    fontSize = 14.sp, lineHeight = 16.sp,
                    fontFamily = AppFonts.appFontFamily,
                    textAlign = TextAlign.End
                )
            }

            // The arrow is emitted last, yet the earlier children can already link to it, because
            // the refs come from createRefs and not from the order of drawing.
            Image(painter = painterResource(id = com.altabex.biggerkeybuttonandroidlauncherapp.R.drawable.baseline_keyboard_arrow_right), contentDescription = null, modifier = with(tempScope) {
                Modifier.constrainAs(
                    ref = arrow,
                    constrainBlock = CardArrowConstraints
                )
            })


            // SideEffect runs after each composition that succeeds. It hands ConstraintSetUpdater
            // the scope with its newly set constraints, and remember keeps the same updater while
            // the scope and channel stay the same.
            SideEffect(remember(tempScope, tempTransitionChannel) { ConstraintSetUpdater(tempScope, tempStartConstraintSet, tempEndConstraintSet, tempTransitionChannel) })
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
