package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState

internal class ShouldDisplayAdsSnapshot(
    private val shouldDisplayAds: MutableState<Boolean>
) : () -> Boolean {
  /** Returns `true` when ads can be shown for the notifications screen. */
  override fun invoke(): Boolean = shouldDisplayAds.value
}
