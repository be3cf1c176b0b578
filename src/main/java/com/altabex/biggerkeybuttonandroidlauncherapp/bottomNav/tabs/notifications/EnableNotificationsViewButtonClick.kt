/*
 * Handles taps on the enable button: each tap runs onStartEnableCheck, then hands the event
 * tracker and result launcher to openNotificationAccessSettings.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

internal class EnableNotificationsViewButtonClick(
    private val onStartEnableCheck: () -> Unit,
    private val eventTracker: EventTracker,
    private val requestNotificationAccess: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        // Runs before the settings call, so the check has started before the launcher is used.
        onStartEnableCheck.invoke()
        openNotificationAccessSettings(eventTracker, requestNotificationAccess)
    }
}
