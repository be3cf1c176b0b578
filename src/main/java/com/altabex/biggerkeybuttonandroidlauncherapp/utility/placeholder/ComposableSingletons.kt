/*
 * Holds composable lambdas as single shared values that callers can reuse; only the first draws
 * anything, by calling HorizontalNativePlaceHolderComposable.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility.placeholder

import androidx.compose.runtime.Composable

object `ComposableSingletons$NativeAdPlaceholderKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    HorizontalNativePlaceHolderComposable()
  }

  /**
   * This lambda and the ones after it have empty bodies, so composing them emits no UI.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
  }

  internal val `lambda-3`: @Composable () -> Unit = {
  }

  internal val `lambda-4`: @Composable () -> Unit = {
  }

  internal val `lambda-5`: @Composable () -> Unit = {
  }
}
