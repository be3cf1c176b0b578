/*
 * Checks what the launcher does on its first start. Page 1 of the home screen is filled with
 * recommended installed apps, leaving out any already in the hotseat, and the basic screen choice
 * adds three widgets. The database and preferences are prepared before the activity launches, and
 * the saved state is read back from the home view model on the main thread. A second launch then
 * shows the fill is not repeated.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.os.Looper
import android.text.format.DateFormat
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.drasator.appscenter.AppItem
import tech.drasator.appscenter.AppsDatabase
import tech.drasator.home.picker.HomeScreenPickerAssistant
import tech.drasator.home.picker.PickerScreen
import tech.drasator.sharedprefs.TinyDbStorage
import tech.drasator.widgets.appkit.util.WidgetActions

@RunWith(RobolectricTestRunner::class)
class FirstStartTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The getter fetches the application context again on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()

    private fun launch(): ActivityScenario<EasyMainActivity> =
        ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /**
     * onActivity runs the block on the main thread before it returns, so result is always set when
     * it is read. That is why the unchecked cast holds.
     */
    private fun <T> ActivityScenario<EasyMainActivity>.get(block: (EasyMainActivity) -> T): T {
        var result: T? = null
        onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /* The apps saved on page 1, by label, at (row, column). */
    private fun ActivityScenario<EasyMainActivity>.savedApps() =
        get { homeViewModel(it).homeScreenAppsState.value.filter { app -> app.pageIndex == 1 }.associate { app -> app.appInfo.label to (app.row to app.column) } }

    @Test
    fun theFirstStartFillsPage1WithTheRecommendedAppsLessTheHotseatsAndTheNextStartDoesNot() {
        // Of these four, only Phone and Camera are expected on page 1. Messages is in the hotseat
        // already, and Notes is not among the apps placed.
        installApps(app, "Phone" to "com.android.dialer", "Camera" to "com.android.camera2",
            "Messages" to "com.google.android.apps.messaging", "Notes" to "org.example.notes")
        // Messages, a recommended app, is in the hotseat already
        val messages = installedApps(app).first { it.label == "Messages" }
        // The hotseat row is written by raw SQL into the app's database file before launch, then
        // the connection is closed, so the first start already sees Messages there.
        Room.databaseBuilder(app, AppsDatabase::class.java, "launcher_apps.db").build().run {
            openHelper.writableDatabase.execSQL(
                "INSERT INTO hotseat_apps (appId, position, app_id, app_packageName, app_activityName, app_label) VALUES (?, 0, ?, ?, ?, ?)",
                arrayOf(messages.id, messages.id, messages.packageName, messages.activityName, messages.label)
            )
            close()
        }

        var scenario = launch()
        // The fill runs in the background, so the test waits until exactly two apps are saved.
        rule.waitUntil(10_000) { scenario.savedApps().size == 2 }
        val filled = scenario.savedApps()
        assertEquals(setOf("Phone", "Camera"), filled.keys)
        // The two apps take the first two cells of row 0, in either order.
        assertEquals(setOf(0 to 0, 0 to 1), filled.values.toSet())
        // the page shows what was saved once it has been laid out again
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithText("Camera").assertIsDisplayed() }.isSuccess }
        // The fill must also report its event.
        TestBackend.awaitEvent("appkit_home_screen_picker_populate_homescreen")

        scenario.close()
        // A second launch must not fill the page again.
        scenario = launch()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Phone").fetchSemanticsNodes().isNotEmpty() }
        // The main looper is run twenty times with short sleeps, giving any repeated fill the
        // chance to happen before the saved apps are compared.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(filled, scenario.savedApps())
        scenario.close()
    }

    @Test
    fun theBasicScreenAddsTheThreeWidgetsAndRecentAppsListsTheAppsStartedFromHome() {
        installApps(app, "Notes" to "org.example.notes")
        // The basic screen is chosen for the first start before the activity launches.
        HomeScreenPickerAssistant.firstStart(TinyDbStorage(app).prefs, PickerScreen.BASIC_SCREEN)
        val scenario = launch()
        rule.waitUntil(10_000) { scenario.get { homeViewModel(it).homeScreenWidgetState.value.size } == 3 }
        // Each widget is given as (id, (row, column), (width, height)). Recent apps spans row 1
        // across 4 columns. Date-time and clock share rows 2–3 side by side at columns 0 and 2.
        assertEquals(
            setOf(Triple("appkit_widget_recent_apps", 1 to 0, 4 to 1), Triple("appkit_widget_date_time", 2 to 0, 2 to 2), Triple("appkit_widget_clock", 2 to 2, 2 to 2)),
            scenario.get { homeViewModel(it).homeScreenWidgetState.value.map { w -> Triple(w.widgetId, w.row to w.column, w.width to w.height) }.toSet() }
        )
        rule.waitUntil(10_000) { rule.onAllNodesWithText("No recent apps").fetchSemanticsNodes().isNotEmpty() }
        // The date widget shows today's date in the "EEE, d MMM" pattern.
        rule.onNodeWithText(DateFormat.format("EEE, d MMM", System.currentTimeMillis()).toString()).assertIsDisplayed()

        val notes = installedApps(app).first()
        // The app is placed on page 1, row 4, column 0, the bottom row of the page.
        scenario.onActivity { homeViewModel(it).upsertHomeScreenApps(listOf(AppItem(0, notes.id, 1, 4, 0, notes))) }
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Notes").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Notes").performClick()
        assertEquals("org.example.notes", shadowOf(app).nextStartedActivity.component?.packageName)
        // the widget shows it beside the page's own icon
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Notes").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText("No recent apps").assertCountEquals(0)

        // the search bar widget, with no search app's widget to host, shows the launcher's own bar
        WidgetActions.addWidget(0, 0, 4 to 1, "appkit_widget_search_bar")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Search").fetchSemanticsNodes().isNotEmpty() }
        scenario.close()
    }
}
