/*
 * Captures the constraint layout's current container as a constraint set each time it is invoked.
 * The first call seeds both the start and end states with the same set. Calls made while both
 * states are set offer the new set to the channel instead.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdate(

    internal val scope: ConstraintLayoutScope,

    internal val start: MutableState<RawConstraintSet?>,

    internal val end: MutableState<RawConstraintSet?>,

    internal val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val constraintSet =
            RawConstraintSet(scope.containerObject.clone())
        // Once both sets are seeded, later sets go through the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so if the channel cannot take the set, this set is
            // dropped.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // The start and end states now hold the same set.
            end.value = start.value
        }
    }
}
