/*
 * Wraps a Measurer as a semantics block: each call passes the SemanticsPropertyReceiver and that
 * measurer to x_2.d and does nothing else.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.x_2

internal class ClearNotificationsSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        x_2.d(receiver, measurer)
    }
}
