/*
 * Holds two composable lambdas as shared single instances, each wrapping a voice screen content
 * function under a fixed key, so every reader gets the same lambda object.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

public final object ComposableSingletonsVoiceScreen {
  internal val emptyContent: @Composable () -> Unit =
      composableLambdaInstance(2041302595, false, VoiceScreenEmptyContent) as @Composable () -> Unit

  internal val surfaceContent: @Composable () -> Unit =
      composableLambdaInstance(58726462, false, VoiceScreenSurfaceContent) as @Composable () -> Unit
}
