/*
 * A composable body that fills the available space with a white Surface whose content is
 * ComposableSingletonsVoiceScreen.emptyContent. It skips to the group end when the changed bits
 * under mask 0b1011 equal 0b0010 and the composer is skipping. Otherwise it draws the Surface,
 * wrapped in a trace section while tracing is in progress.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object VoiceScreenSurfaceContent : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(
        applier = "androidx.compose.ui.UiComposable"
    )
    override fun invoke(composer: Composer, changed: Int) {
        if (!((changed and 0b1011) == 0b0010 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(58726462, changed, -1, "com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice.ComposableSingletons\$VoiceScreenKt.lambda-2.<anonymous> (VoiceScreen.kt:399)")
            }
            // Size and color are fixed here, so nothing the caller passes changes how the Surface
            // looks.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White,
                content = ComposableSingletonsVoiceScreen.emptyContent,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
