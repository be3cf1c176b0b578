/*
 * Keeps notification state for a Compose screen that gets its data from a notification listener
 * service over local broadcasts. getNotificationList or getActiveNotifications sends a request
 * broadcast, and the registered receiver takes the reply and publishes it through
 * notificationList. The last snapshot is cached in notificationItem: it is the baseline for
 * growing the badge count in shared preferences, and it lets later calls republish without a
 * request. The receiver must be registered before a request is sent, or the reply is missed.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Intent
import android.content.IntentFilter

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

@HiltViewModel
class NotificationViewModel @Inject constructor(
    val eventTracker: EventTracker,
    val preferenceManager: SharedPreference
) : ViewModel() {



    /**
     * Marked stable for Compose; the defaults describe a hidden dialog with empty text.
     */
    @Stable
    data class AlertDialogState(
        val visible: Boolean = false,
        val title: String = "",
        val message: String = ""
    )

    /**
     * Parent job for getCoroutineContext; as a supervisor, one failing child does not cancel the
     * others.
     */
    private val viewModelJob = SupervisorJob()

    /**
     * Starts as an empty item with size 0, so collectors always have a value before the first
     * broadcast arrives.
     */
    private val _notificationList: MutableStateFlow<AccessNotificationItem> = MutableStateFlow(AccessNotificationItem(mutableListOf(), mutableListOf(), 0))
    val notificationList: StateFlow<AccessNotificationItem> = _notificationList

    /**
     * Guard that makes repeated register and unregister calls do nothing.
     */
    private var isNotificationReceiverRegistered = false
    /**
     * Last snapshot received; null means the next broadcast only sets the baseline and does not
     * add to the badge.
     */
    private var notificationItem: AccessNotificationItem? = null
    private var updateNotificationsOnReceive = false


    /**
     * With a cached snapshot this republishes it and sends nothing; otherwise the result arrives
     * later, through the receiver.
     */
    fun getNotificationList(context: android.content.Context) {
        if (notificationItem != null) {
            Timber.d("[NOTIFICATIONS] Updating the notifications state as we already have notifications")
            _notificationList.value = notificationItem!!
        } else {
            Timber.d("[NOTIFICATIONS] Fetching new notifications as we dont have anything to update state")
            updateNotificationsOnReceive = true
            getActiveNotifications(context)
        }
    }

    private val notificationListenerReceiver: android.content.BroadcastReceiver =
        object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
                try {
                    val notifications: AccessNotificationItem? =
                        intent.getParcelableExtra("EXTRA_ACTIVE_NOTIFICATION")
                    val currentNotificationBadgeCount = preferenceManager.sharedPreferences.getInt("notification_badge_count", 0)
                    Timber.d("[NOTIFICATIONS] Received ${notifications?.totalNotificationList?.size} total notifications")
                    Timber.d("[NOTIFICATIONS] Received ${notifications?.importantNotificationList?.size} important notifications")
                    // A missing extra throws here and is caught below, so the published state and
                    // the cache stay as they were.
                    _notificationList.value = notifications!!

                    notificationItem?.let {
                        // Example: cached size 3, new size 5 gives 2, so a badge of 4 becomes 6; a
                        // drop to size 2 gives -1 and leaves the badge unchanged.
                        val newNotifications = notifications.notificationListSize - it.notificationListSize
                        if (newNotifications > 0) {
                            val editor = preferenceManager.sharedPreferences.edit()
                            editor.putInt("notification_badge_count", currentNotificationBadgeCount + newNotifications)
                            editor.apply()
                        }
                        Timber.d("[NOTIFICATIONS] New Notifications =  New : ${notifications.notificationListSize} - Old : ${it.notificationListSize} = Total : $newNotifications")
                        Timber.d("[NOTIFICATIONS] Badge count = ${preferenceManager.sharedPreferences.getInt("notification_badge_count", 0)} ")
                    } ?: run {
                        Timber.d("[NOTIFICATIONS] New Notifications for badge count null block = ${notifications.notificationListSize} ")
                    }
                    // Stored only after the diff, so the next broadcast is compared with this one.
                    notificationItem = notifications
                } catch (e: Exception) {
                    Timber.e(e, "[NOTIFICATIONS] Error posting notification value.")
                }

            }
        }

    private val receiver get() = notificationListenerReceiver


    /**
     * Makes the next getNotificationList send a fresh request, and the reply to that request is
     * not added to the badge.
     */
    fun clearCurrentSavedNotifications() {
        notificationItem = null
    }


    fun getActiveNotifications(context: android.content.Context) {
        Timber.d("[NOTIFICATIONS] Requesting notifications from the service")
        // The request goes out on this action, while replies come back on the action filtered in
        // registerNotificationReceiver.
        val serviceIntent: Intent = Intent("com.altabex.biggerkeybuttonandroidlauncherapp.action.ACCESS_LISTENER")
        serviceIntent.putExtra("EXTRA_COMMAND", 0)
        LocalBroadcastManager.getInstance(context).sendBroadcast(serviceIntent)
    }

    fun getCoroutineContext(): CoroutineContext {
        return  Dispatchers.Main + viewModelJob
    }

    fun registerNotificationReceiver(context: android.content.Context) {
        if (!isNotificationReceiverRegistered) {
            Timber.d("[NOTIFICATIONS] Register Broadcast receiver")
            LocalBroadcastManager.getInstance(context).registerReceiver(
                receiver, IntentFilter("com.altabex.biggerkeybuttonandroidlauncherapp.action.ACCESS_NOTIFICATION_LISTENER")
            )
            // Inside the guard this flip always sets the flag to true.
            isNotificationReceiverRegistered = !isNotificationReceiverRegistered
        }
    }

    fun unregisterNotificationReceiver(context: android.content.Context) {
        if (isNotificationReceiverRegistered) {
            Timber.d("[NOTIFICATIONS] Unregister Broadcast receiver")
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
            // Inside the guard this flip always resets the flag to false, so the receiver can be
            // registered again later.
            isNotificationReceiverRegistered = !isNotificationReceiverRegistered
        }
    }
}
