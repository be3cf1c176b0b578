/*
 * A placement block that calls the Measurer's performLayout extension on the given placement scope
 * with the stored measurables.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class VoiceViewPlacement(
    internal val measurer: Measurer,
    internal val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
