/*
 * Builds the keyboard-activation card inside a ConstraintLayout: an icon, a bold title, a toggle
 * image and a description with one styled span. Each child is placed by constrainAs with one of
 * the constraint classes. Those classes put the icon and toggle above the description, the title
 * beside the icon, and the description below the title. Before the children, the body records the
 * content pass and sets the composition source. After them it registers a SideEffect built from
 * the scope, start, end and channel.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

/**
 * Composable content block taking a Composer and change flags; the six fields are state shared
 * with the surrounding layout and are read or written on each non-skipped run.
 */
class EnableKeyboardContentLambda(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val constraintScope: ConstraintLayoutScope, private val channel: Channel<Any>, private val start: MutableState<Any>, private val end: MutableState<Any>): Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, i: Int) {
        // Skips only when the low two bits of i equal 2 and the composer is skipping; e.g. i = 6
        // has low bits 2, so a skipping composer goes to skipToGroupEnd.
        if ((i and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, i, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Written on every run that is not skipped.
            contentTracker.value = Unit
            // Only Unknown is replaced, so a source already set to something else is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Cleared before createRefs so this pass hands out its references afresh.
            constraintScope.reset()
            // Destructured in order icon, title, toggle, description; the icon and toggle
            // constraints already point at the description ref before its own composable is
            // emitted.
            val (iconRef, textRef, toggleRef, descRef) = constraintScope.createRefs()
            val iconPainter = painterResource(R.drawable.ic_big_turn_on)
            // Each constraint lambda is remembered keyed on the ref it links to, so a new ref
            // instance yields a new lambda.
            Image(
                iconPainter, null,
                modifier = constraintScope.constrainAs(
                    Modifier.size(Dp(24f)),
                    iconRef,
                    remember(descRef) { IconConstrainLambda(descRef) }
                )
            )
            val activateKeyboard = stringResource(R.string.activate_keyboard)
            // Title
            Text(
                text = activateKeyboard,
                modifier = constraintScope.constrainAs(
                    Modifier.padding(start = Dp(8f)),
                    textRef,
                    remember(iconRef) { TextConstrainLambda(iconRef) }
                ),
                color = ThemeColors.headingText,
                fontSize = 18.sp,
                fontFamily = AppFonts.appFontFamily,
                fontWeight = FontWeight.W700,
            )
            val activateKeyboardToggle = painterResource(id = R.drawable.toggle_switch)
            Image(
                painter = activateKeyboardToggle,
                contentDescription = null,
                modifier = constraintScope.constrainAs(
                    Modifier.size(Dp(32f)),
                    toggleRef,
                    remember(descRef) { ToggleConstrainLambda(descRef) }
                ),
            )
            val text =
                stringResource(R.string.activate_keyboard_desc)

            val annotatedText = buildAnnotatedString {
                append(text)
                // The end index is exclusive, so 24 to 37 styles 13 characters, indices 24 to 36.
                // The range is fixed rather than found in the text, so it must line up with the
                // resource string in every language.
                addStyle(
                    style = SpanStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontFamily = AppFonts.appFontFamily,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.None
                    ), start = 24, end = 37
                )
            }
            // Description
            Text(
                text = annotatedText,
                modifier = constraintScope.constrainAs(
                    Modifier.fillMaxWidth(fraction = 1f),
                    descRef,
                    remember(textRef) { TitleConstrainLambda(textRef) }
                ),
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = AppFonts.appFontFamily,
                fontWeight = null,
            )
            // The effect object is keyed only on constraintScope and channel, so the start and end
            // states it captured when first created are kept until one of those keys changes.
            SideEffect(remember(constraintScope, channel) { EnableKeyboardSideEffect(constraintScope, start, end, channel) })
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipped pass: the composer jumps past this group, leaving the earlier output in
            // place.
            composer.skipToGroupEnd()
        }
    }
}
