/*
 * Item content for the notification lazy list. It folds whether the item scope and index changed
 * into the change bits, and skips the item when the composer allows it. Otherwise it casts
 * items[index] to AccessNotification and draws a NotificationCardView tagged "other", using the
 * shared event tracker.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

class NotificationItemContent(
    private val items: kotlin.collections.List<Any?>,
    private val eventTracker: EventTracker
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @androidx.compose.runtime.Composable
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: kotlin.Int,
        composer: androidx.compose.runtime.Composer,
        changed: kotlin.Int
    ): kotlin.Unit {
        var changed = changed
        // If the caller left the scope's bits unset, ask the composer whether the scope changed,
        // and record 4 if it did or 2 if it did not.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 0x4 else 0x2
        }
        // Same for the index in the next bit pair: 0x20 means it changed and 0x10 means it is
        // unchanged.
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips only when the masked bits report no change and composer.skipping is true; any
        // flagged change draws the card again.
        if ((changed and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, changed, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // The cast is unchecked: any item that is not an AccessNotification throws
            // ClassCastException.
            val item = items[index] as AccessNotification
            NotificationCardView(item, "other", eventTracker, composer, 0x238, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
