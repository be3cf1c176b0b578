/*
 * Waits for the user to grant notification listener access. One-second checks run on the main
 * looper, and once access is seen EasyMainActivity is brought to the front. All of the state lives
 * in the runnable and in the captured counter, and nothing is returned to stop polling early.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.altabex.biggerkeybuttonandroidlauncherapp.EasyMainActivity
import timber.log.Timber

internal class NotificationAccessPoller(private val context: Context) :
    Function0<Unit> {
    override fun invoke() {
        val myLooper = Looper.getMainLooper()
        val mainHandler = Handler(myLooper)
        // The counter is captured by the runnable, so it keeps its value across reposts of the
        // same object.
        var checkingCount = 0

        // Polls every second until notification listener access is granted, giving up after 20 retries
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                if (!AccessNotificationUtils.isNotificationListenersEnabled(context)) {
                    Timber.d("[NOTIFICATIONS] Checking for notification enable")
                    // Pre-increment: the first failed check makes the count 1. Checks therefore
                    // run at seconds 1 through 21, which is 21 in all, and the 21st failure stops
                    // the chain.
                    if (++checkingCount <= 20) {
                        mainHandler.postDelayed(this, 1000)
                    } else {
                        // Not reposting already ends the chain; removeCallbacks only drops
                        // anything of this runnable that is still queued.
                        mainHandler.removeCallbacks(this)
                    }
                } else {
                    Timber.d("[NOTIFICATIONS] Notifications Enabled")
                    val myIntent = Intent(context, EasyMainActivity::class.java)
                    // CLEAR_TOP reuses an EasyMainActivity already in the task and finishes the
                    // activities above it, instead of stacking a new copy.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(myIntent)
                    mainHandler.removeCallbacks(this)
                }
            }
        }, 1000)
    }
}
