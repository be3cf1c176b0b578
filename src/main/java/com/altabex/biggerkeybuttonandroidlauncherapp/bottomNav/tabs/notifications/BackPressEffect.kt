/*
 * Registers a BackPressCallback on the given dispatcher for as long as the enclosing
 * DisposableEffect stays in composition, and removes it when the effect is disposed.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

fun DisposableEffectScope.backPressEffect(
    onBackPressedDispatcher: OnBackPressedDispatcher?,
    onContinueClicked: () -> Unit,
    isTimerRunning: MutableState<Boolean>,
    isHomePressTimerRunning: MutableState<Boolean>
): DisposableEffectResult {
    val callback = BackPressCallback(
        onContinueClicked = onContinueClicked,
        isTimerRunning = isTimerRunning,
        isHomePressTimerRunning = isHomePressTimerRunning
    )

    // With a null dispatcher no callback is registered, so back presses reach the other handlers.
    onBackPressedDispatcher?.addCallback(callback)

    // Removing the callback on dispose stops it from clearing the timers after the effect has left
    // composition.
    return onDispose {
        callback.remove()
    }
}
