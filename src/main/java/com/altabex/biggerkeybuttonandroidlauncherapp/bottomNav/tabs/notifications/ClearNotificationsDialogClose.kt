/*
 * Hides the clear-notifications dialog by writing false to the shared state that controls whether
 * it is shown.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState

internal class ClearNotificationsDialogClose(
    private val showClearNotificationsDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showClearNotificationsDialogState.value = false
    }
}
