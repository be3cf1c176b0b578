package com.solrenex.common.utility

import android.content.Context
import timber.log.Timber

/** The common screens' events, handed to the app's tracker ([sink], set at the app's start) with the screen's product id. */
object EventLogger {
    var sink: (eventName: String, productId: String?) -> Unit = { _, _ -> }

    fun logEvent(context: Context, eventName: String, productId: String?) {
        Timber.d("[EventLogger] $eventName ($productId)")
        sink(eventName, productId)
    }
}
