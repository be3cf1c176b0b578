/*
 * Placement block for the card: when the layout places its children, it asks the measurer to lay
 * out the given measurables inside that placement scope.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class NotificationCardPlacement(val measurer: Measurer, val measurables: List<Measurable>)
    : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layoutScope: Placeable.PlacementScope) {
        measurer.performLayout(layoutScope, measurables)
    }
}
