/*
 * Watches every activity in the app through one registered callback object. It keeps the resumed
 * activity in a shared static field and closes an AppLovin fullscreen ad when it resumes for the
 * second time. Nothing is tracked until enable registers INSTANCE. currentNetwork is set from
 * outside and read only at resume time. disable clears all shared state and unregisters.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.applovin.adview.AppLovinFullscreenActivity
import timber.log.Timber

/**
 * Handles lifecycle and safety operations for AppLovin ads.
 *
 * - Forces dismissal of AppLovinFullscreenActivity when it resumes a second time
 *   while the current network is AppLovin.
 * - Tracks current top Activity.
 */
class LifecycleSafetyHandler private constructor(
    private val onNavigate: (() -> Unit)? = null,
) : Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * The state lives in the companion, so all callers share it; only currentTopActivity is
         * volatile, and the two flags are plain fields.
         */
        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var currentTopActivity: Activity? = null

        private var registered = false
        /**
         * This flag flips on each resume of the fullscreen ad activity; false means the next
         * resume is treated as the first.
         */
        private var hasSeenInterstitial = false

        /**
         * It is compared case-insensitively with applovin at resume time; null or any other value
         * leaves the ad open.
         */
        var currentNetwork: String? = null

        val INSTANCE: LifecycleSafetyHandler by
            lazy {
                LifecycleSafetyHandler()
            }

        /**
         * The registered flag makes repeated calls register INSTANCE only once.
         */
        fun enable(app: Application) {
            if (registered) return
            Timber.d("[LifecycleSafetyHandler] Initializing LifecycleSafetyHandler")

            app.registerActivityLifecycleCallbacks(INSTANCE)
            registered = true
        }

        /**
         * Shared state is reset before unregistering, so a later enable starts as if no ad had
         * been seen.
         */
        fun disable(app: Application) {
            if (!registered) return
            Timber.d("[LifecycleSafetyHandler] Disabling LifecycleSafetyHandler")

            currentTopActivity = null
            hasSeenInterstitial = false
            currentNetwork = null

            app.unregisterActivityLifecycleCallbacks(INSTANCE)
            registered = false
        }

        /**
         * This acts only when the tracked top activity is the fullscreen ad. Each cleanup step has
         * its own runCatching, so a throw from dismiss still lets the wrapper be cleared and
         * finish run.
         */
        private fun handelLifecycleReturn() {
            val activity = currentTopActivity
            if (activity !is AppLovinFullscreenActivity) {
                Timber.d(
                    "[LifecycleSafetyHandler] Top activity is not AppLovinFullscreenActivity (${activity?.javaClass?.name})",
                )
                return
            }

            runCatching {
                activity.dismiss("forced_dismiss")
                Timber.d("[LifecycleSafetyHandler] Called dismiss() on AppLovinFullscreenActivity")
            }

            runCatching {
                AppLovinFullscreenActivity.parentInterstitialWrapper = null
                Timber.d("[LifecycleSafetyHandler] Cleared parentInterstitialWrapper")
            }

            // finish is skipped when dismiss has already put the activity into finishing.
            if (!activity.isFinishing) {
                activity.finish()
                Timber.d("[LifecycleSafetyHandler] Forced finish() on AppLovinFullscreenActivity")
            }
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Example: the ad resumes, so the flag is set and the method returns. It resumes again while
     * currentNetwork is "AppLovin", so it is closed and the flag returns to false. A third resume
     * is then ignored again.
     */
    override fun onActivityResumed(activity: Activity) {
        currentTopActivity = activity

        onNavigate?.invoke()

        if (activity is AppLovinFullscreenActivity) {
            if (!hasSeenInterstitial) {
                // First appearance → ignore this
                hasSeenInterstitial = true
                return
            }

            // Second time → force-close it when the network is AppLovin
            if (currentNetwork?.equals("applovin", ignoreCase = true) == true) {
                handelLifecycleReturn()
            }

            hasSeenInterstitial = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
        resetHandledActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        resetHandledActivity(activity)
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {}

    override fun onActivityDestroyed(activity: Activity) {
        resetHandledActivity(activity)
    }

    /**
     * The field is cleared only while the same activity is still recorded. When A opens B, B
     * resumes before A stops, so A's stop leaves B recorded.
     */
    private fun resetHandledActivity(activity: Activity) {
        if (currentTopActivity == activity) {
            currentTopActivity = null
        }
    }
}
