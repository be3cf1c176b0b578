/*
 * Holds the data store helper and the Firebase and Meta analytics managers as private constructor
 * properties; it declares no members.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.tracker

import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.firebase.FirebaseAnalyticsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.meta.MetaAnalyticsManager

class RetentionTrackingManager(
    private val dataStoreHelper: DataStoreHelper,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    private val metaAnalyticsManager: MetaAnalyticsManager
)
