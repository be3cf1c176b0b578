package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState

internal class NotificationsScreenNotificationsScreenClosure1x4x1(
    private val shouldDisplayAds: MutableState<Boolean>
) : () -> Boolean {
  /** Returns `true` when ads can be shown for the notifications screen. */
  override fun invoke(): Boolean = shouldDisplayAds.value
}
