/*
 * Builds an observer that, on every ON_RESUME, reloads the ads flag from preferences and checks
 * notification access again, and attaches it to the owner's lifecycle. The returned disposal
 * unregisters the notification receiver and then detaches the observer, so after disposal no
 * resume can write either state.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference

/** DisposableEffect lambda for registering/unregistering observers */
internal class NotificationsLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val preferenceManager: SharedPreference,
    private val context: Context,
    private val shouldDisplayAds: MutableState<Boolean>,
    private val isNotificationsEnabled: MutableState<Boolean>,
    private val notificationViewModel: NotificationViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
    // Refreshes the ad and notification-access flags whenever the screen resumes
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) {
        shouldDisplayAds.value = preferenceManager.shouldDisplayAds()
        isNotificationsEnabled.value = isNotificationAccessEnabled(context)
      }
    }
    // A lifecycle observer added while the owner is already resumed is brought up to RESUMED
    // straight away, so both flags are refreshed at once as well as on later resumes.
    lifecycleOwner.lifecycle.addObserver(observer)

    return disposableEffectScope.onDispose {
      notificationViewModel.unregisterNotificationReceiver(context = context)
      lifecycleOwner.lifecycle.removeObserver(observer)
    }
  }
}
