/*
 * Hands jsonData to EventLogger.track inside a coroutineScope, which returns only once its block
 * completes.
 */
package com.solrenex.common.utility

import kotlinx.coroutines.coroutineScope

suspend fun EventTracker.trackDefaultEvent(jsonData: String) {
    coroutineScope {
        EventLogger.track(jsonData)
    }
}
