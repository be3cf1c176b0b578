/*
 * Handles the clear button on the other tab. It logs a click event whose location is "other", asks
 * the view model to clear the saved notifications, and then raises the dialog flag.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

internal class ClearOtherNotificationsClick(
    private val eventTracker: EventTracker,
    private val notificationViewModel: NotificationViewModel,
    private val showClearNotificationsDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        eventTracker.trackEvent(
            "clear_notifications_button_click",
            "inbox_tab",
            mapOf("location" to "other"),
            "Click",
            "Info",
            "Active"
        )
        notificationViewModel.clearCurrentSavedNotifications()
        // The flag is raised only after the clear call has returned, so the dialog never opens
        // without that call having been made.
        showClearNotificationsDialog.value = true
    }
}
