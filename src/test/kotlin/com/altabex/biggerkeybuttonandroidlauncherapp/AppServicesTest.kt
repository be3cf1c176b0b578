/*
 * Robolectric tests, run against the test back end from WithBackend, of what the application sets
 * up at start. They cover the event tracker's posted payload, the user class fetched from remote
 * config and kept when the back end is unreachable, and the network flags driven by the
 * connectivity callback registered at start.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.appkit.tech.yahoo.ads.AppkitAds
import com.solrenex.common.utility.NetworkUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/* The services the app starts with: the tracker's request, remote config and the network flags. */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest : WithBackend() {
    private val app = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()

    @Test
    fun trackerPostsTheEventWithTheUsersIdentity() {
        val tracker = appEventTracker(app)
        val helper = app.dataStoreHelper
        tracker.trackEvent("services_test_event", "services_test", mapOf("key" to "value", "count" to 3), "System", "Debug", "Passive")

        val event = TestBackend.awaitEvent("services_test_event")
        assertEquals("services_test", event["eventSource"].asString)
        assertEquals("value", event["eventData"].asJsonObject["key"].asString)
        assertEquals(3, event["eventData"].asJsonObject["count"].asInt)
        assertEquals(listOf("System", "Debug", "Passive"), listOf("eventType", "eventImportance", "eventActivityLevel").map { event[it].asString })
        assertEquals(helper.userUUID, event["uuid"].asString)
        assertEquals(app.packageName, event["packageName"].asString)
    }

    @Test
    fun appStartFetchesTheUserClassWhichIsKeptWhenTheBackEndIsUnreachable() = runBlocking {
        val helper = app.dataStoreHelper
        // at start: the data store is set up, the user class fetched and the ad SDK initialised
        idleUntil { AppkitAds.isInitialized && helper.userClass.isNotEmpty() }
        assertEquals("organic", helper.userClass)
        assertEquals("1.0", helper.appVersion)

        // A different user id gets a different class from the test back end, which shows that
        // fetchUserClass overwrites the stored value.
        helper.userUUID = "00000000-0000-4000-8000-000000000002"
        app.remoteConfigManager.fetchUserClass()
        assertEquals("premium", helper.userClass)

        val url = System.getProperty("backend.url")
        // Pointing the back end URL at an address where nothing answers makes the fetch fail; the
        // earlier class must stay, even for a new user id.
        System.setProperty("backend.url", "http://127.0.0.1:9")
        try {
            helper.userUUID = "00000000-0000-4000-8000-000000000001"
            app.remoteConfigManager.fetchUserClass()
            assertEquals("premium", helper.userClass)
        } finally {
            // Restored in finally, so later tests that read this shared property still reach the
            // back end even when the assertion fails.
            System.setProperty("backend.url", url)
        }
    }

    @Test
    fun networkFlagsFollowTheListenerRegisteredAtStart() {
        // The connectivity callback registered at start must already have marked the network as
        // connected.
        assertTrue(NetworkUtils.IS_NETWORK_CONNECTED)
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
        // single() also checks that start-up registered exactly one callback.
        val listener = shadowOf(connectivityManager).networkCallbacks.single()
        val network = connectivityManager.activeNetwork!!

        // Losing the network sets two flags: not connected, and low connectivity.
        listener.onLost(network)
        assertFalse(NetworkUtils.IS_NETWORK_CONNECTED)
        assertTrue(NetworkUtils.IS_LOW_NETWORK_CONNECTIVITY)

        listener.onAvailable(network)
        assertTrue(NetworkUtils.IS_NETWORK_CONNECTED)
    }
}
