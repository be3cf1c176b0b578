/*
 * Handles a tap as an (Offset) -> Unit callback: it plays a light text-handle haptic and clears
 * the longPressed state that RecentAppsLongPress sets; the tap position is ignored.
 */
package tech.drasator.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class RecentAppsTap(
    private val haptic: HapticFeedback,
    private val longPressed: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        longPressed.value = false
    }
}
