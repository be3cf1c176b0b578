/*
 * Composes the notification-cleaning screen inside a constraint layout scope. The timer flag
 * decides whether the title, subtitle and Lottie animation show the cleaning state or the finished
 * state, and the continue button appears only once the timer stops. Each pass first writes the
 * tracker and source states and resets the scope, then creates four references. It ends with a
 * side effect that snapshots the resulting constraints into the start and end states or the
 * channel.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

import kotlinx.coroutines.channels.Channel

internal class DialogContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isTimerRunningDelegate: MutableState<Boolean>,
    private val eventTracker: EventTracker,
    private val applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    private val onContinueClicked: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // Writes the shared tracker state on every composition of this content, before anything
        // else here runs.
        contentTracker.value = Unit

        // Marks the source as content only while it is still Unknown, so a source that is already
        // set is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resets the scope before createRefs so each recomposition starts its references afresh
        // instead of adding to those of the previous pass.
        scope.reset()

        with(scope) {
            // Both animations load on every pass, whichever state is showing, so the remembered
            // calls stay in the same order and the finished animation is ready when the timer
            // stops; each is null until loaded.
            val composition1 by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.notifications_cleaning))
            val composition2 by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.notifications_complete))

            // The four references are taken by position: title, subtitle, animation box, then
            // button.
            val createRefs = createRefs()
            val titleRef = createRefs.component1()
            val subtitleRef = createRefs.component2()
            val animationRef = createRefs.component3()
            val buttonRef = createRefs.component4()

            val title = if (isTimerRunningDelegate.value) "Cleaning..." else "Awesome!"
            Text(
                text = title,
                modifier = Modifier.padding(top = 92.dp).constrainAs(titleRef, TitleConstraints),
                color = Color.Black,
                fontSize = 32.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 35.2.sp
            )

            val subtitle = if (isTimerRunningDelegate.value) "One Moment Please" else "Your notification inbox is now clean!"
            // The subtitle's constraint object is remembered per title and animation reference, so
            // recompositions reuse it rather than building a new one.
            Text(
                text = subtitle,
                modifier = Modifier.constrainAs(
                    subtitleRef,
                    remember(titleRef, animationRef) { SubtitleConstraints(titleRef, animationRef) }
                ),
                color = Color.Black,
                fontSize = 20.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp
            )

            // At a fixed 250 dp tall, this box sits between the subtitle and a point 140 dp above
            // the bottom, as AnimationConstraints sets out.
            Box(
                modifier = Modifier.height(250.dp).constrainAs(
                    animationRef,
                    remember(subtitleRef) { AnimationConstraints(subtitleRef) }
                ),
                contentAlignment = Alignment.TopStart
            ) {
                if (isTimerRunningDelegate.value) {
                    // Int.MAX_VALUE iterations keep the cleaning animation looping for as long as
                    // the timer runs.
                    LottieAnimation(
                        composition = composition1,
                        iterations = Int.MAX_VALUE
                    )
                } else {
                    // The finished animation plays with the default iteration count instead of
                    // looping.
                    LottieAnimation(
                        composition = composition2
                    )
                }
            }

            // The button exists only in the finished state, so it cannot be tapped while cleaning,
            // and during that state its reference carries no constraints.
            if (!isTimerRunningDelegate.value) {
                Button(
                    onClick = ContinueButtonClick(eventTracker, applovinInterstitialAdManager, onContinueClicked),
                    modifier = Modifier.fillMaxWidth(1.0f).height(75.dp).constrainAs(buttonRef, ButtonConstraints),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ThemeColors.primary
                    ),
                    content = continueButtonContent
                )
            }
        }

        // SideEffect runs after each successful composition, so the snapshot reflects the
        // constraints declared above. The update is remembered per scope and channel, so a change
        // to the start or end states alone does not rebuild it.
        SideEffect(
            remember(scope, channel) { ConstraintSetUpdate(scope, start, end, channel) }
        )
    }
}
