/*
 * Forwards the device's active status-bar notifications to the rest of the app as grouped lists,
 * sent over LocalBroadcastManager. In onCreate the service registers a local receiver on
 * ACTION_LISTENER_BROADCAST that accepts two commands: send the current list, or clear all
 * notifications. Each posted or removed notification, and each send request, calls
 * forwardNotifications, which hands activeNotifications to sendBroadcastToMain. That method
 * compares key/postTime pairs with the previous snapshot and returns early when nothing changed,
 * unless a request set sendNotificationOnce. Otherwise it builds AccessNotification entries,
 * merges grouped notifications, splits groups into important and regular lists, and broadcasts one
 * AccessNotificationItem on ACTION_MAIN_BROADCAST.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import timber.log.Timber

class NotificationListener : NotificationListenerService() {

    companion object {
        const val GET_ACTIVE_NOTIFICATION = 0
        const val CLEAR_ALL_NOTIFICATION = 1
        const val EXTRA_COMMAND = "EXTRA_COMMAND"
        const val ACTION_LISTENER_BROADCAST =
            "com.altabex.biggerkeybuttonandroidlauncherapp.action.ACCESS_LISTENER"
        const val ACTION_MAIN_BROADCAST =
            "com.altabex.biggerkeybuttonandroidlauncherapp.action.ACCESS_NOTIFICATION_LISTENER"
        const val EXTRA_ACTIVE_NOTIFICATION = "EXTRA_ACTIVE_NOTIFICATION"
        const val IS_NOTIFICATION_LISTENER_CONNECTED_FLOW = "isNotificationListenerConnectedFlow"
    }

    /**
     * Declared as an inner class so it can set the service's command and sendNotificationOnce
     * fields and call forwardNotifications and cancelAllNotifications directly.
     */
    inner class ListenerServiceReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            try {
                // A missing intent or a missing extra yields -1, which matches no branch, so such
                // a broadcast is ignored.
                command = intent?.getIntExtra(EXTRA_COMMAND, -1) ?: -1
                when (command) {
                    GET_ACTIVE_NOTIFICATION -> {
                        // The flag must be set before forwarding so that sendBroadcastToMain sends
                        // even when the list equals the last snapshot, and the requester still
                        // gets an answer.
                        sendNotificationOnce = true
                        forwardNotifications()
                    }

                    CLEAR_ALL_NOTIFICATION -> {
                        cancelAllNotifications()
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged, so the sender gets no reply.
                Timber.e("Error processing notification command.")
            }
        }
    }

    private var listenerServiceReceiver: ListenerServiceReceiver? = null
    /**
     * Snapshot of the last list that was sent, compared by key and postTime. Null makes the next
     * comparison count as a change.
     */
    private var previousNotificationList: Array<StatusBarNotification>? = null
    /**
     * One-shot override of the no-change check. It is cleared only when an unchanged list is
     * resent.
     */
    private var sendNotificationOnce = false
    private var command = -1

    override fun onCreate() {
        super.onCreate()

        // Create and register the listener receiver
        listenerServiceReceiver = ListenerServiceReceiver()
        val listenerIntentFilter = IntentFilter(ACTION_LISTENER_BROADCAST)
        // Registering here and unregistering in onDestroy ties the receiver's lifetime to the
        // service.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(listenerServiceReceiver!!, listenerIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister the listener receiver
        listenerServiceReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    /**
     * Both posting and removal resend the whole active list, not just the notification that
     * changed.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        forwardNotifications()
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        forwardNotifications()
    }

    private fun forwardNotifications() {
        try {
            // activeNotifications is the list the platform reports at this moment, so every
            // trigger rebuilds from current state.
            sendBroadcastToMain(activeNotifications)
        } catch (e: Exception) {
            // Clearing the snapshot makes the next successful call count as a change and send.
            previousNotificationList = null
            Timber.e(e, "Error forwarding notifications.")
        }
    }

    /**
     * If both title and content are null, the detail keeps the RemoteViews so the UI can show the
     * rendered view. Otherwise the view is dropped and the text fields are used. Example: a
     * notification with no EXTRA_TITLE and no EXTRA_TEXT gets contentView set and title = content
     * = null.
     */
    private fun buildNotificationDetail(
        packageName: String,
        appTitle: String,
        title: String?,
        content: String?,
        isClearable: Boolean,
        key: String,
        contentIntent: PendingIntent?,
        views: RemoteViews,
        postTime: Long
    ): AccessNotificationDetail {
        return if (title == null && content == null) {
            AccessNotificationDetail(
                packageName = packageName,
                contentIntent = contentIntent,
                isCancellable = isClearable,
                applicationName = appTitle,
                title = null,
                content = null,
                key = key,
                contentView = views,
                postTime = postTime
            )
        } else {
            AccessNotificationDetail(
                packageName = packageName,
                contentIntent = contentIntent,
                isCancellable = isClearable,
                applicationName = appTitle,
                title = title,
                content = content,
                key = key,
                contentView = null,
                postTime = postTime
            )
        }
    }

    private fun sendBroadcastToMain(activeNotification: Array<StatusBarNotification>?) {
        if (activeNotification != null) {
            // Lists of (key, postTime) pairs are compared element by element in order. A null
            // previous list maps to null and never equals a list, so the first call always sends.
            // A re-posted notification with the same key but a new postTime, or a change in order,
            // counts as a change.
            if (previousNotificationList?.map { it.key to it.postTime } != activeNotification.map { it.key to it.postTime }) {
                previousNotificationList = activeNotification
            } else {
                // The list is unchanged and no request is pending, so nothing is sent.
                if (!sendNotificationOnce) {
                    Timber.e("[NOTIFICATIONS] No change in notifications. Returning")
                    return
                }

                previousNotificationList = activeNotification
                sendNotificationOnce = false
                Timber.e("[NOTIFICATIONS] Sending cached notifications")
            }

            val mList = mutableListOf<AccessNotification>()
            val important = mutableListOf<AccessNotification>()
            val notificationGroups: MutableMap<String, MutableList<AccessNotificationDetail>> =
                mutableMapOf()

            activeNotification.forEach { sbn ->
                val notification = sbn.notification
                val bundle = sbn.notification.extras
                // Rebuilds a builder from the posted notification and renders its content view.
                // This runs for every notification, even though the view is kept only when title
                // and content are both null.
                val views = Notification.Builder.recoverBuilder(
                    this,
                    notification
                ).createContentView()
                val isClearable = sbn.isClearable
                val key = sbn.key
                var title = bundle.getCharSequence(Notification.EXTRA_TITLE)?.toString()
                var content = bundle.getCharSequence(Notification.EXTRA_TEXT)?.toString()
                // For this one package, a title containing "new messages" is replaced by
                // EXTRA_SUB_TEXT, which may be null.
                if (sbn.packageName == "com.google.android.gm" && title?.contains("new messages") == true) {
                    title = sbn.notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString()
                }

                // Try to extract the app title
                val packageManager = applicationContext.packageManager
                // A package that can't be resolved gives null, and the label then falls back to
                // "Unknown".
                val applicationInfo: ApplicationInfo? = try {
                    packageManager.getApplicationInfo(sbn.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                val appTitle =
                    applicationInfo?.let {
                        packageManager.getApplicationLabel(it)
                    } ?: "Unknown"

                val groupKey = sbn.groupKey
                // Ungrouped notifications each become a single-detail entry added straight to
                // mList. They never go to the important list, whatever their package.
                if (groupKey.isNullOrEmpty() || TextUtils.isEmpty(groupKey)) {
                    val mutableList = mutableListOf(
                        buildNotificationDetail(
                            sbn.packageName,
                            appTitle.toString(),
                            title,
                            content,
                            isClearable,
                            key,
                            notification.contentIntent,
                            views,
                            sbn.postTime
                        )
                    )
                    mList.add(
                        AccessNotification(
                            packageName = sbn.packageName,
                            group = null,
                            dataList = mutableList
                        )
                    )
                } else {
                    // Create group if it doesn't exist yet
                    if (notificationGroups[groupKey] == null) {
                        notificationGroups[groupKey] = mutableListOf()
                    }

                    // Entry 0 of each group acts as its summary. Each later member's text is
                    // appended to entry 0's content, and the member is then added as its own
                    // entry.
                    notificationGroups[groupKey]?.let { groupNotifications ->
                        if (groupNotifications.isNotEmpty()) {
                            val previousTitle = groupNotifications[0].title
                            val previousContent = groupNotifications[0].content ?: ""
                            val builder =
                                StringBuilder(previousContent)

                            // The group title is the first non-null value among entry 0's title,
                            // this title and this content.
                            var newGroupTitle = previousTitle
                            if (title != null && newGroupTitle == null) {
                                newGroupTitle = title
                            }
                            if (content != null && newGroupTitle == null) {
                                newGroupTitle = content
                            }

                            newGroupTitle?.let {
                                // This is true unless both title and content equal the group
                                // title. Example: entry 0 has title "A" and content "x", and the
                                // next member has title "B" and content "y". The builder holds
                                // "x", a newline is added, then "B\n", then "y", so the content
                                // becomes "x\nB\ny".
                                if (builder.isNotEmpty() && (it != title || it != content)) {
                                    builder.append("\n")
                                }
                                if (it != title) {
                                    builder.append(title ?: "")
                                    builder.append("\n")
                                }
                                if (it != content) {
                                    builder.append(content ?: "")
                                }
                            }
                            // If no group title was found, the builder is left untouched and the
                            // title stays null.
                            groupNotifications[0].title = newGroupTitle
                            groupNotifications[0].content = builder.toString()
                        } else {
                            // For a group's first member, text that is only content is moved into
                            // the title, so the summary has a title to merge against.
                            if (title == null && content != null) {
                                title = content
                                content = null
                            }
                        }

                        val detail = buildNotificationDetail(
                            sbn.packageName,
                            appTitle.toString(),
                            title,
                            content,
                            isClearable,
                            key,
                            notification.contentIntent,
                            views,
                            sbn.postTime
                        )
                        // The detail is added after the merge, so entry 0 carries the combined
                        // text while later entries keep their own.
                        groupNotifications.add(detail)
                    }
                }
            }

            // Each group received a detail right after it was created, so detail[0] exists. The
            // first member's package decides importance. A group name is set only for groups of
            // two or more, so single-member groups look ungrouped.
            notificationGroups.forEach { (groupKey, detail) ->
                if (AccessNotificationUtils.isImportant(detail[0].packageName)) {
                    important.add(
                        AccessNotification(
                            packageName = detail[0].packageName,
                            group = if (detail.size > 1) groupKey else null,
                            dataList = detail
                        )
                    )
                } else {
                    mList.add(
                        AccessNotification(
                            packageName = detail[0].packageName,
                            group = if (detail.size > 1) groupKey else null,
                            dataList = detail
                        )
                    )
                }
            }

            HashMap<String, String>().apply {
                put("count", mList.size.toString())
            }
            val intent = Intent(ACTION_MAIN_BROADCAST)
            // notificationListSize is the raw count of active notifications, not the number of
            // entries in the two lists.
            intent.putExtra(
                EXTRA_ACTIVE_NOTIFICATION,
                AccessNotificationItem(
                    totalNotificationList = mList,
                    importantNotificationList = important,
                    notificationListSize = activeNotification.size
                )
            )

            // A failed send is only logged. The snapshot is already updated, so the same list is
            // not resent unless a request or a change triggers it.
            try {
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                Timber.e("[NOTIFICATIONS] Sending notification broadcast to app in foreground.")
            } catch (e: Exception) {
                Timber.e("Error sending notification broadcast to app in foreground.")
            }
        }
    }
}
