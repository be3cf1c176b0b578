package com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal

import android.content.Context
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.RetentionTrackingManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.firebase.FirebaseAnalyticsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.meta.MetaAnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Sends the app's events to the back end. Callers don't wait: each event is posted in the
 * background, with the user's identity, and one that can't be sent is logged and dropped.
 */
class EventTracker(
    private val context: Context,
    private val dataStoreHelper: DataStoreHelper,
    private val eventTrackerApi: EventTrackerApi,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    private val metaAnalyticsManager: MetaAnalyticsManager,
    private val retentionTrackingManager: RetentionTrackingManager
) {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later events still
     * launch; Dispatchers.IO runs the network call and data-store reads off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * eventSource and eventData have defaults but come before required parameters, so a caller
     * skipping them must name the later arguments, as the shorter overload does.
     */
    fun trackEvent(
        eventName: String,
        eventSource: String = "",
        eventData: Map<String, Any?>? = null,
        eventType: String,
        eventImportance: String,
        eventActivityLevel: String
    ) {
        // Taken before launching, so it records when the event was reported rather than when the
        // send ran.
        val timestamp = System.currentTimeMillis()
        // The call returns at once; sends run concurrently, so events may reach the back end out
        // of order.
        scope.launch {
            try {
                // The identity fields are read inside the coroutine; getUserUUID creates and
                // stores a UUID on its first call, which then happens on the IO thread.
                eventTrackerApi.sendEvent(
                    mapOf(
                        "eventName" to eventName,
                        "eventSource" to eventSource,
                        "eventData" to eventData,
                        "eventType" to eventType,
                        "eventImportance" to eventImportance,
                        "eventActivityLevel" to eventActivityLevel,
                        "uuid" to dataStoreHelper.userUUID,
                        "userClass" to dataStoreHelper.userClass,
                        "appVersion" to dataStoreHelper.appVersion,
                        "packageName" to context.packageName,
                        "timestamp" to timestamp
                    )
                )
            } catch (e: Exception) {
                // Only the event name is logged, and the event is not retried.
                Timber.e(e, "[EventTracker] $eventName not sent")
            }
        }
    }

    /** The form the calculator uses: the entity type, category and activity of the event. */
    fun trackEvent(eventName: String, entityType: String, category: String, active: String) =
        trackEvent(eventName, eventType = entityType, eventImportance = category, eventActivityLevel = active)
}
