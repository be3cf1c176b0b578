/*
 * Placement step for a ConstraintLayout: when called with a placement scope, it passes its stored
 * measurables to measurer.performLayout, which positions them.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class EnableKeyboardMeasureLambda(private val measurer: Measurer, private val measurables: List<Measurable>): Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables)
    }


}
