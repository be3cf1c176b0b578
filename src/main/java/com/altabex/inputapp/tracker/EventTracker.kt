/*
 * Lets keyboard code send events through the app's Hilt-provided event tracker, reached through an
 * entry point on the singleton component, forwarding every argument unchanged.
 */
package com.altabex.inputapp.tracker

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker as AppEventTracker

/** The keyboard's events, sent by the app's tracker to the back end. */
object EventTracker {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppTracker {
        fun eventTracker(): AppEventTracker
    }

    /**
     * The entry point is looked up from the application on every call; arguments go positionally
     * to the app tracker's full overload, so their order must match it.
     */
    fun trackEvent(
        context: Context,
        eventName: String,
        eventSource: String,
        eventData: HashMap<String, *>,
        eventType: String,
        eventImportance: String,
        eventActivityLevel: String
    ) = EntryPointAccessors.fromApplication(context, AppTracker::class.java).eventTracker()
        .trackEvent(eventName, eventSource, eventData, eventType, eventImportance, eventActivityLevel)
}
