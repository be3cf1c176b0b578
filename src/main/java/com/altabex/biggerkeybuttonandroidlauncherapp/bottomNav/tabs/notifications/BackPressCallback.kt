/*
 * Intercepts the system back press, enabled from construction, by clearing both shared timer flags
 * so the timers stop, then running the continue action so that back acts like continuing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState
import timber.log.Timber

class BackPressCallback(
    private val onContinueClicked: () -> Unit,
    private val isTimerRunning: MutableState<Boolean>,
    private val isHomePressTimerRunning: MutableState<Boolean>
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        Timber.d("[NOTIFICATIONS] Back press clicked")
        isTimerRunning.value = false
        isHomePressTimerRunning.value = false
        onContinueClicked()
    }
}
