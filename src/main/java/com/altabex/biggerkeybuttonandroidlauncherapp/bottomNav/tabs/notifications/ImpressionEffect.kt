/*
 * Runs only while shouldTrackImpression is true: it logs an impression event for the
 * clear-notifications dialog, starts the countdown and home-press check timers in the given scope,
 * then clears the flag.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import android.content.Context
import kotlinx.coroutines.CoroutineScope

suspend fun impressionEffect(
    eventTracker: EventTracker,
    shouldTrackImpression: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    isTimerRunning: MutableState<Boolean>,
    remainingTime: MutableState<Int>,
    context: Context,
    preferencesManager: SharedPreference,
    isHomePressTimerRunning: MutableState<Boolean>,
    onContinueClicked: () -> Unit,
    isHomePressed: MutableState<Boolean>,
) {
    if (shouldTrackImpression.value) {
        eventTracker.trackEvent(
            eventName = "clear_notifications_dialog_impression",
            eventCategory = "Impression",
            eventAction = "Info",
            eventLabel = "Active"
        )
        // The countdown gets remainingTime and context, while the home-press timer gets the
        // continue action and isHomePressed, the same state that homePressEffect reads.
        startTimer(coroutineScope, isTimerRunning, remainingTime, context)
        startHomePressCheckTimer(
            preferencesManager,
            coroutineScope,
            isHomePressTimerRunning,
            onContinueClicked,
            isHomePressed
        )
        // Clearing the flag last means a second run finds it false, so it neither logs another
        // impression nor starts duplicate timers until the flag is set true again.
        shouldTrackImpression.value = false
    }
}
