/*
 * Draws the clear-notifications screen as a ConstraintLayout content lambda: each time it
 * composes, it writes contentTracker, resets the scope's references, and places a title, a
 * subtitle, a 250 dp Lottie box and, once the timer has stopped, a continue button.
 * isTimerRunningState decides every branch. While it is true, the texts read "Cleaning..." and
 * "One Moment Please" and the cleaning animation loops. While it is false, the completion
 * animation plays and the button appears. If the scope's helper hash changes during composition,
 * onHelpersChanged runs after the composition commits.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

internal class ClearNotificationsContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isTimerRunningState: MutableState<Boolean>,
    private val eventTracker: EventTracker,
    private val applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    private val onContinueClicked: () -> Unit
) : (Composer, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // group is reused and none of the body runs, including the contentTracker write.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The start and end trace calls use the same guard, so they stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Writing contentTracker each time this body composes invalidates any measure pass
            // that reads it, so layout is redone after the content recomposes.
            contentTracker.value = Unit
            // The hash is captured before reset and the children's constraints so that it can be
            // compared at the end of the body.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val scope2 = scope
            // Both compositions are remembered on every pass, whatever the timer state, so the
            // order of remembered slots never changes and switching state does not reload either
            // file.
            val currentComposition = rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.notifications_cleaning)
            )
            val updateCompositionState = rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.notifications_complete)
            )
            // Four references are taken: title, subtitle, animation box and button, in that order.
            val references = scope2.createRefs()
            val component1 = references.component1()
            val component2 = references.component2()
            val component3 = references.component3()
            val component4 = references.component4()
            // For example, a running timer gives "Cleaning..." and a stopped one gives "Awesome!";
            // the subtitle follows the same state.
            val title = if (isTimerRunningState.value) "Cleaning..." else "Awesome!"
            Text(
                text = title,
                modifier = with(scope2) {
                    Modifier.padding(top = 92.dp).constrainAs(
                        ref = component1,
                        constrainBlock = titleConstraints()
                    )
                },
                color = Color.Black,
                fontSize = 32.sp,
                lineHeight = 35.2.sp,
                fontFamily = AppFonts.defaultFontFamily,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            val subtitle = if (isTimerRunningState.value) "One Moment Please" else "Your notification inbox is now clean!"
            Text(
                text = subtitle,
                modifier = with(scope2) {
                    // The subtitle is positioned relative to both the title and the animation box.
                    Modifier.constrainAs(
                        ref = component2,
                        constrainBlock = subtitleConstraints(component1, component3)
                    )
                },
                color = Color.Black,
                fontSize = 20.sp,
                lineHeight = 25.sp,
                fontFamily = AppFonts.defaultFontFamily,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            val contentAlignment = with(scope2) {
                Modifier.height(250.dp).constrainAs(
                    ref = component3,
                    constrainBlock = actionConstraints(component2)
                )
            }
            Box(modifier = contentAlignment) {
                if (isTimerRunningState.value) {
                    // The two branches use different group keys, so the animations keep separate
                    // state; switching from cleaning to complete starts a new animation instead of
                    // reusing the looping one's progress.
                    composer.startReplaceableGroup(1312833094)
                    // With Int.MAX_VALUE iterations this loops for as long as the timer runs; the
                    // completion animation uses the default iteration count.
                    LottieAnimation(
                        composition = currentComposition.value,
                        iterations = Int.MAX_VALUE
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1312833271)
                    LottieAnimation(
                        composition = updateCompositionState.value
                    )
                    composer.endReplaceableGroup()
                }
            }
            // This group wraps the conditional button so the slot structure stays the same whether
            // or not the button is present.
            composer.startReplaceableGroup(-1427234354)
            if (!isTimerRunningState.value) {
                // The click behaviour comes entirely from continueClickHandler, which receives the
                // tracker, the ad manager and the continue callback.
                Button(
                    onClick = continueClickHandler(eventTracker, applovinInterstitialAdManager, onContinueClicked),
                    modifier = with(scope2) {
                        Modifier.fillMaxWidth(1.0f).height(75.dp).constrainAs(
                            ref = component4,
                            constrainBlock = buttonConstraints()
                        )
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ThemeColors.buttonColor
                    ),
                    content = continueButtonContent
                )
            }
            composer.endReplaceableGroup()
            // Helpers were added or removed while composing; notify the layout after composition.
            if (scope.helpersHashCode != helpersHashCode) {
                // SideEffect runs only after a successful commit, so a discarded composition never
                // calls onHelpersChanged.
                SideEffect(onHelpersChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
