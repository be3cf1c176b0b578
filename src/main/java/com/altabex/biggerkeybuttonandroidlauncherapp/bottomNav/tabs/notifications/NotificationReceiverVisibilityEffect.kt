/*
 * A suspend effect body that ties the notification receiver to whether the view is shown. It reads
 * both shared states once per run and never suspends. With access on, a visible view registers the
 * receiver and a hidden one unregisters it.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Updates the notification receiver based on visibility and enabled state.
 */
internal class NotificationReceiverVisibilityEffect(
    private val notificationViewModel: NotificationViewModel,
    private val context: Context,
    private val isVisible: MutableState<Boolean>,
    private val isNotificationsEnabled: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    Timber.d("[NOTIFICATIONS] Notification View " + isVisible.value)
    // Without access, neither call is made, so any earlier registration is left as it is and only
    // the log line below is written.
    if (isNotificationsEnabled.value) {
      if (isVisible.value) {
        notificationViewModel.registerNotificationReceiver(context = context)
      } else {
        notificationViewModel.unregisterNotificationReceiver(context = context)
      }
    } else {
      Timber.d("[NOTIFICATIONS] Notification Disabled")
    }
  }
}
