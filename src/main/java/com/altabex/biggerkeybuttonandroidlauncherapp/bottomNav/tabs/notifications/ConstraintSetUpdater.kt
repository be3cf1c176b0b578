/*
 * Snapshots tempScope's current constraints as a RawConstraintSet and routes it either into the
 * two MutableState holders or onto tempTransitionChannel for a collector to animate toward.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first pass fills both start and end sets; later passes hand the new set to the transition channel.
class ConstraintSetUpdater(
    val tempScope: ConstraintLayoutScope,
    val tempStartConstraintSet: MutableState<RawConstraintSet?>,
    val tempEndConstraintSet: MutableState<RawConstraintSet?>,
    val tempTransitionChannel: Channel<RawConstraintSet>)  : () -> Unit{
    override fun invoke() {
        val cloned = RawConstraintSet(tempScope.containerObject.clone())
        // If only one holder is set, the else branch overwrites both.
        if(tempStartConstraintSet.value != null && tempEndConstraintSet.value != null){
            // trySend does not suspend; a rejected send is ignored, dropping this set.
            tempTransitionChannel.trySend(cloned)
        } else {
            tempStartConstraintSet.value = cloned;
            // Both holders now reference the same set object.
            tempEndConstraintSet.value = tempStartConstraintSet.value
        }
    }
}
