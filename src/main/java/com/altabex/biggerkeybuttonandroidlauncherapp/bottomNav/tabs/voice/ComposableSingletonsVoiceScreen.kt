package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

public final object ComposableSingletonsVoiceScreen {
  internal val `lambda-1`: @Composable () -> Unit =
      composableLambdaInstance(2041302595, false, VoiceScreenLambda1) as @Composable () -> Unit

  internal val `lambda-2`: @Composable () -> Unit =
      composableLambdaInstance(58726462, false, VoiceScreenLambda2) as @Composable () -> Unit
}
