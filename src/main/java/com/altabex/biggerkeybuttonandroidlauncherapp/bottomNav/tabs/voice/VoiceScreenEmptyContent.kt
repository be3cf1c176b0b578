/*
 * A composable body that emits no UI. When the changed bits under mask 0b1011 equal 0b0010 and the
 * composer is skipping, it skips to the group end. Otherwise it only opens and closes a trace
 * section, and only while tracing is in progress.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object VoiceScreenEmptyContent : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(
        applier = "androidx.compose.ui.UiComposable"
    )
    override fun invoke(composer: Composer, changed: Int) {
        if (!((changed and 0b1011) == 0b0010 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(2041302595, changed, -1, "com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice.ComposableSingletons\$VoiceScreenKt.lambda-1.<anonymous> (VoiceScreen.kt:403)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
