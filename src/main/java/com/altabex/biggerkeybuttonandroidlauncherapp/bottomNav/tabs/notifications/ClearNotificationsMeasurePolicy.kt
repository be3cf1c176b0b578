/*
 * Measures and places the ConstraintLayout children through a Measurer. measure reads
 * contentTracker, asks the measurer to solve constraintSet against the incoming constraints at
 * optimizationLevel, reads remeasureRequesterState, and reports the solved size. Placement is
 * deferred to the layout block, where the same measurer positions the same measurables.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ClearNotificationsMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: androidx.compose.ui.unit.Constraints
    ): MeasureResult {
        // Reading the states subscribes this measure pass to their changes.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Only the read matters; once it is recorded, a flip of this Boolean forces another
        // measure pass.
        remeasureRequesterState.value
        return layout(
            width = layoutSize.width,
            height = layoutSize.height,
            placementBlock = { with(measurer) { performLayout(measurables) } }
        )
    }
}
