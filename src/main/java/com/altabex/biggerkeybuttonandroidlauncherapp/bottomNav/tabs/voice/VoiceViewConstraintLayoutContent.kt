/*
 * Lays out the voice screen inside a ConstraintLayout content block: a title text, a 72 dp
 * ic_voice image placed by constraints tied to the title, and a two-line hint placed by
 * constraints tied to the image. Each pass writes contentTracker, marks the composition source as
 * content if it is still unknown, and resets the scope before creating refs. After composition, a
 * remembered ConstraintSetUpdate built from the scope, the start and end states and the channel
 * runs as a side effect.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.solrenex.common.ui.theme.ThemeColors
import com.solrenex.common.ui.theme.AppFonts
import com.altabex.biggerkeybuttonandroidlauncherapp.R

import kotlinx.coroutines.channels.Channel

class VoiceViewConstraintLayoutContent(
    internal val contentTracker: MutableState<Unit>,
    internal val compositionSource: Ref<CompositionSource>,
    internal val scope: ConstraintLayoutScope,
    internal val channel: Channel<RawConstraintSet>,
    internal val start: MutableState<RawConstraintSet?>,
    internal val end: MutableState<RawConstraintSet?>
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(
        applier = "androidx.compose.ui.UiComposable"
    )
    override fun invoke(
        composer: Composer,
        int: Int,
    ) {
        // Bits under mask 3 equal to 2, with a skipping composer, mean nothing changed. The body
        // is then skipped and none of the state below is written.
        if ((int and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -74958949,
                int,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )
        }
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source that was already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // reset runs before createRefs, so each pass builds its refs from a reset scope instead of
        // adding to the last pass's.
        scope.reset()
        with(scope) {
            // The returned holder is destructured in order: the first ref goes to the title, the
            // second to the image and the third to the hint.
            val refs = createRefs()
            val voiceTitle = refs.component1()
            val voiceButton = refs.component2()
            val tapText = refs.component3()
            Text(
                text = "Google",
                modifier =
                    Modifier
                        .constrainAs(voiceTitle, GoogleTextConstraints)
                        .padding(bottom = 16.dp),
                color = ThemeColors.titleTextColor,
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
            )
            val voiceIcon = ImageVector.vectorResource(R.drawable.ic_voice)
            // Keyed on the title ref, so IconConstraints is rebuilt only when that ref differs
            // from the last pass.
            val iconConstraints = remember(voiceTitle) { IconConstraints(voiceTitle) }
            Image(
                imageVector = voiceIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(72.dp)
                    .constrainAs(voiceButton, iconConstraints),
            )
            // Keyed on the image ref in the same way, because the hint is placed relative to the
            // image.
            val tapTextConstraints = remember(voiceButton) { TapTextConstraints(voiceButton) }
            Text(
                text = "Tap Microphone For\n Smart Voice Search",
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight()
                    .constrainAs(tapText, tapTextConstraints)
                    .padding(top = 16.dp),
                color = Color.Black,
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
            )
            // Keyed on scope and channel only, so passing new start or end holders by themselves
            // does not rebuild the update.
            val constraintSetUpdate = remember(scope, channel) {
                ConstraintSetUpdate(
                    scope,
                    start,
                    end,
                    channel
                )
            }
            // SideEffect runs the update after every successful composition of this block, not
            // only when it is rebuilt.
            SideEffect(constraintSetUpdate)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
