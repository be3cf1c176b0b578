/*
 * Exercises the Alerts tab using a Robolectric-built notification listener service that holds two
 * posted notifications: one from the dialer, and one from a notes app with a content intent.
 * Access is granted by writing the listener's component into the secure setting, and the tab is
 * reached by launching the launcher and tapping through it. The tests cover the access prompt, the
 * Phone and Other lists, updates and grouped notifications passed to onNotificationPosted,
 * clearing all with its dialog, interstitial and empty state, closing the dialog on Home, and the
 * Yahoo fallback in the ad slot.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications.NotificationListener
import com.applovin.adview.AppLovinFullscreenActivity
import com.appkit.tech.yahoo.ads.AppkitAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    /**
     * This is the service instance the tab reads from. Tests add notifications through its shadow
     * and then call its posted and removed callbacks themselves.
     */
    private lateinit var listener: NotificationListener
    private var scenario: ActivityScenario<EasyMainActivity>? = null

    @Before
    fun postNotifications() {
        // Both apps are installed with labels; Notes is later expected as the label on the notes
        // card.
        installApps(app, "Phone" to "com.android.dialer", "Notes" to "org.example.notes")
        listener = Robolectric.buildService(NotificationListener::class.java).create().get()
        // The notes notification's content intent starts an activity with this action, and
        // clicking its card must send that intent.
        val reply = PendingIntent.getActivity(app, 0, Intent("org.example.notes.OPEN"), PendingIntent.FLAG_IMMUTABLE)
        shadowOf(listener).addActiveNotification("com.android.dialer", 1, notification("Missed call", "Ann, 2 minutes ago", null))
        shadowOf(listener).addActiveNotification("org.example.notes", 2, notification("Shopping list", "Milk, bread", reply))
    }

    @After
    fun close() {
        scenario?.close()
        System.clearProperty("ads.noFill")
    }

    /**
     * Builds a notification on the default channel with the system app icon. The intent and group
     * may be null, and notifications given the same group key belong to one group.
     */
    private fun notification(title: String, text: String, intent: PendingIntent?, group: String? = null) =
        Notification.Builder(app, "default").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(title).setContentText(text).setContentIntent(intent).setGroup(group).build()

    /**
     * Lists the listener's flattened component in enabled_notification_listeners, the secure
     * setting in which the platform records enabled listeners.
     */
    private fun grantAccess() = Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
        ComponentName(app, NotificationListener::class.java).flattenToString())

    private fun openAlerts() {
        scenario = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        rule.onNodeWithContentDescription("Slide down").performClick()
        rule.onNodeWithText("Alerts").performClick()
    }

    private fun awaitText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theTabAsksForAccessThenListsPhoneAndOtherAndACardSendsItsIntent() {
        openAlerts()
        // Without access the tab shows a prompt, and its button opens the system's listener
        // settings.
        rule.onNodeWithText("Never miss an alert").assertIsDisplayed()
        rule.onNodeWithText("Enable Notifications").performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.action)

        // the user grants access in the system's settings and comes back
        grantAccess()
        // Delivers an OK result for the settings intent to the launcher, as if the user came back
        // from settings; the dialer's notification must then appear.
        scenario!!.onActivity { shadowOf(it).receiveResult(settings, Activity.RESULT_OK, null) }
        awaitText("Missed call")
        rule.onNodeWithText("Ann, 2 minutes ago").assertIsDisplayed()
        // The default list is Phone: the dialer's notification shows and the notes one does not.
        rule.onAllNodesWithText("Shopping list").fetchSemanticsNodes().let { assertEquals(0, it.size) }
        TestBackend.awaitEvent("read_notifications_permission_granted")

        rule.onNodeWithText("Other").performClick()
        awaitText("Shopping list")
        rule.onNodeWithText("Notes").assertIsDisplayed()
        rule.onNodeWithText("Shopping list").performClick()
        // Tapping the card sends its content intent, so the next started activity carries the
        // notes app's action.
        assertEquals("org.example.notes.OPEN", shadowOf(app).nextStartedActivity.action)
        TestBackend.awaitEvent("notification_item_click")
    }

    @Test
    fun anUpdatedNotificationAndASecondOneInAGroupReachTheLists() {
        grantAccess()
        openAlerts()
        awaitText("Missed call")
        // the dialer updates its notification twice: the count stays two
        listOf("2 missed calls", "3 missed calls").forEachIndexed { i, title ->
            listener.cancelNotification(listener.activeNotifications.first { it.id == 1 }.key)
            // The first update's `when` is moved 60 000 ms later and the second 120 000 ms later,
            // so each update is newer than the one before. The old id 1 is cancelled first, so
            // only one dialer notification is active at a time.
            val update = notification(title, "Ann, Bob", null).apply { `when` += 60_000L * (i + 1) }
            // addActiveNotification returns the new key, which finds the posted
            // StatusBarNotification to pass to onNotificationPosted.
            val key = shadowOf(listener).addActiveNotification("com.android.dialer", 1, update)
            listener.onNotificationPosted(listener.activeNotifications.first { it.key == key })
        }
        awaitText("3 missed calls")

        // a second note in a group joins the group's card on a line of its own
        shadowOf(listener).addActiveNotification("org.example.notes", 3, notification("Errands", "Post office", null, "lists"))
        // Two notes share the group lists, but only one posted callback follows, and the group's
        // card must still show both.
        shadowOf(listener).addActiveNotification("org.example.notes", 4, notification("Recipes", "Soup", null, "lists"))
        listener.onNotificationPosted(listener.activeNotifications.last())
        rule.onNodeWithText("Other").performClick()
        // A single node joins the group's lines with newlines: the first note's text, then the
        // second note's title and text.
        awaitText("Post office\nRecipes\nSoup")
    }

    @Test
    fun clearAllEmptiesTheSystemListShowsTheInterstitialAndTheEmptyList() {
        grantAccess()
        openAlerts()
        awaitText("Missed call")
        // Copied before clearing, because the active list is empty afterwards and the removal
        // callbacks below are replayed from this copy.
        val posted = listener.activeNotifications.toList()
        rule.onNodeWithText("Clear all notifications").performClick()
        awaitText("Cleaning...")
        // Six seconds on the Compose clock carry the dialog past its cleaning stage to the thanks
        // stage.
        rule.mainClock.advanceTimeBy(6_000)
        awaitText("Thanks!")
        // Clearing empties the listener's active list, but the removal callbacks are delivered by
        // hand below.
        assertEquals(0, listener.activeNotifications.size)
        // the system tells the listener of each removal
        posted.forEach { listener.onNotificationRemoved(it) }

        rule.onNodeWithText("Thanks!").performClick()
        val interstitial = shadowOf(app).nextStartedActivity
        assertEquals(AppLovinFullscreenActivity::class.java.name, interstitial.component?.className)
        // Taking the interstitial through destroy stands in for dismissing it; the dialog must
        // then close and the empty-list message appear.
        Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, interstitial).setup().pause().stop().destroy()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Thanks!").fetchSemanticsNodes().isEmpty() }
        awaitText("Your notifications are empty")
        listOf("clear_notifications_button_click", "clear_notifications_dialog_impression", "clear_notifications_thanks_click")
            .forEach { TestBackend.awaitEvent(it) }
    }

    @Test
    fun pressingHomeDuringTheClearDialogClosesIt() {
        grantAccess()
        // Built with Robolectric rather than ActivityScenario so that newIntent can deliver the
        // Home intent to the running activity.
        val launcher = Robolectric.buildActivity(EasyMainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        rule.onNodeWithContentDescription("Slide down").performClick()
        rule.onNodeWithText("Alerts").performClick()
        awaitText("Missed call")
        rule.onNodeWithText("Clear all notifications").performClick()
        awaitText("Cleaning...")
        // With auto-advance off, only the explicit 1.5 s step below runs, far short of that
        // timeout, so the dialog closing comes from the Home intent.
        rule.mainClock.autoAdvance = false // the dialog closes by itself after 15 s
        launcher.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        rule.mainClock.advanceTimeBy(1_500)
        rule.onAllNodesWithText("Cleaning...").assertCountEquals(0)
        // No scenario owns this activity, so its lifecycle is ended here by hand.
        launcher.pause().stop().destroy()
    }

    @Test
    fun theAdSlotFallsBackToYahooWhenAppLovinHasNoFill() {
        // Set before the tab opens. With it, the slot must log an AppLovin load failure and show
        // the Yahoo ad for inbox_tab instead.
        System.setProperty("ads.noFill", "true")
        grantAccess()
        idleUntil { AppkitAds.isInitialized } // the app starts the Yahoo SDK after its start-up fetches
        openAlerts()
        awaitText("Sponsored inbox_tab 1")
        TestBackend.awaitEvent("applovin_native_ad_failed_to_load")
    }
}
