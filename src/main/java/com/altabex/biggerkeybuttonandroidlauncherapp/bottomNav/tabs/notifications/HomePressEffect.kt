/*
 * When the in-memory home-pressed state is true, stops both timers, clears the stored flag and
 * runs the continue action; otherwise it does nothing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import timber.log.Timber

suspend fun homePressEffect(
    preferencesManager: SharedPreference,
    onContinueClicked: () -> Unit,
    isHomePressed: MutableState<Boolean>,
    isTimerRunning: MutableState<Boolean>,
    isHomePressTimerRunning: MutableState<Boolean>
) {
    // Only the MutableState is checked here, and it is never reset in this function; only the
    // stored is_home_pressed key is.
    if (isHomePressed.value) {
        Timber.d("[NOTIFICATIONS] Home press clicked")
        isTimerRunning.value = false
        isHomePressTimerRunning.value = false
        // Reset the stored home press flag before continuing
        preferencesManager.sharedPreferences.edit().putBoolean("is_home_pressed", false).apply()
        onContinueClicked()
    }
}
