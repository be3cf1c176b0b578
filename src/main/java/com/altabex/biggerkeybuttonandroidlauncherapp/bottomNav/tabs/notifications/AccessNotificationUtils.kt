/*
 * Works out whether this app holds notification-listener access by parsing the system's secure
 * setting, and turns that into a badge code. It also flags a fixed set of dialer, voicemail and
 * messaging packages as important. Finally, it opens the notification access settings screen,
 * falling back to an explicit settings component when the generic action is not available.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils

import timber.log.Timber

object AccessNotificationUtils {


        /**
         * Gives 0 (NOTIFICATION_ENABLE_BADGE) when access is granted and -2
         * (NOTIFICATION_UN_ENABLE_BADGE) otherwise, so callers can tell the two states apart by
         * sign-coded value.
         */
        fun getNotificationIconBadge(context: Context): Int {
            val listenersEnabled = isNotificationListenersEnabled(context)
            return if(listenersEnabled != true)   NOTIFICATION_UN_ENABLE_BADGE; else NOTIFICATION_ENABLE_BADGE
        }
        /**
         * The setting is a colon-separated list of flattened component names, such as
         * "com.a/.Svc:com.b/.Listener". A null or empty value yields false. Matching is by package
         * only, so any listener service in this app counts.
         */
        fun isNotificationListenersEnabled( context: Context): Boolean {
                val myPackage = context.packageName
                val string = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
                val notificationListenerString = string
                if (!TextUtils.isEmpty(notificationListenerString)) {
                    val enabledNotificationListeners = notificationListenerString.split(":").toTypedArray()
                    for (i in enabledNotificationListeners.indices) {
                        // Malformed entries make unflattenFromString return null and are skipped
                        // rather than ending the scan.
                        val componentName = ComponentName.unflattenFromString(enabledNotificationListeners[i])
                        if (componentName != null) {
                            if (TextUtils.equals(myPackage, componentName.packageName)) {
                                return true
                            }
                        }
                    }
                }
                return false
    }
    /**
     * Passed to startActivityForResult so the caller's onActivityResult can recognise the return
     * from the settings screen.
     */
    const val REQUEST_CODE = 899
    const val NOTIFICATION_ENABLE_BADGE = 0
    const val NOTIFICATION_UN_ENABLE_BADGE = -2
    const val VOICE_ASSISTANT_BADGE = -3
    const val BIG_KEYS_BADGE = -4
    fun isImportant(packageName: String): Boolean {
        return importantNotificationPackages.contains(packageName);
    }
    
     /**
      * Lookup is an exact, case-sensitive match. Names added twice collapse into a single entry in
      * the set.
      */
     private val importantNotificationPackages = HashSet<String>().apply {
    
        add("com.samsung.android.dialer")
        add("com.tct.dialer")
        add("com.android.dialer")
        add("com.samsung.android.messaging")
    
        add("com.google.android.apps.messaging")
        add("com.android.mms")
        add("com.link.messages.sms")
        add("com.messagingnew.allinone")
    
        add("com.android.messaging")
        add("com.messaging.textrasms.manager")
        add("com.allmessages.inonemessenger")
        add("com.sprint.international.message")
    
        add("com.motorola.messaging")
        add("com.samsung.vvm")
        add("com.samsung.vvm.se")
        add("com.google.android.dialer")
    
        add("com.google.android.apps.messaging")
        add("com.android.phone")
    }
    /**
     * Returns true once either launch is started and false only if both fail. The first catch
     * handles only ActivityNotFoundException, while the fallback catches any Exception.
     */
    private fun gotoNotificationAccessSetting(activity:Activity): Boolean {
        try {
            activity.startActivityForResult(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQUEST_CODE)
            return true
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent()
                val componentName = ComponentName("com.android.settings", "com.android.settings.Settings\$NotificationAccessSettingsActivity")
                intent.component = componentName
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
                activity.startActivityForResult(intent, REQUEST_CODE)
                return true
            } catch (e1: Exception) {
                Timber.e("Error starting notifications settings activity.")
                Timber.e("Error starting notification listener.")
                return false
            }

        }

    }


}
