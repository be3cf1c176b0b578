/*
 * Keeps the data store helper and a FirebaseAnalytics instance as private properties; it declares
 * no members.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.tracker.firebase

import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsManager(
    private val dataStoreHelper: DataStoreHelper,
    private val firebaseAnalytics: FirebaseAnalytics
)
