/*
 * Handles the return from the notification-access screen. The ActivityResult is ignored, and
 * access is read again from the system and stored in the shared enabled state. If access is on, it
 * starts receiving notifications, loads the current list and logs a granted event. If access is
 * off, it logs a declined event.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import timber.log.Timber

internal class NotificationAccessResult(
    private val context: Context,
    private val notificationViewModel: NotificationViewModel,
    private val eventTracker: EventTracker,
    private val isNotificationsEnabledState: MutableState<Boolean>
) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // The stored value comes from the live system check, not from the result code, so both
        // branches depend only on whether access is on right now.
        isNotificationsEnabledState.value = isNotificationAccessEnabled(context)
        Timber.d("[NOTIFICATIONS] Notification access is ${isNotificationsEnabledState.value} ")
        if (isNotificationsEnabledState.value) {
            // Runs only when access is on: the receiver is registered first, and the current list
            // is fetched after it.
            notificationViewModel.registerNotificationReceiver(context)
            notificationViewModel.getNotificationList(context)
            eventTracker.trackEvent(
                eventName = "read_notifications_permission_granted",
                eventSource = "inbox_tab",
                eventType = "System",
                eventImportance = "Info",
                eventActivityLevel = "Passive"
            )
        } else {
            eventTracker.trackEvent(
                eventName = "read_notifications_permission_declined",
                eventSource = "inbox_tab",
                eventType = "System",
                eventImportance = "Info",
                eventActivityLevel = "Passive"
            )
        }
    }
}
