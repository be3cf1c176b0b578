/*
 * Exercises the home page's grid: saved apps shown at their cells and started by a tap, drag and
 * drop with apps pushed along, widgets refusing drops, the long-press dialog and the app drawer.
 * Before each test, four apps are installed and the main activity is launched; after each, the
 * scenario is closed. Apps are placed by writing to the home view model. Positions are checked
 * both in the saved state and on screen, where each icon is measured against the centres of the
 * empty cells' placeholders.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tech.drasator.appscenter.AppItem
import tech.drasator.widgets.appkit.util.WidgetActions

// the long-press dialog's icon is drawn in its own window, which needs the native graphics
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    /**
     * Set in installAndLaunch before each test and closed in close after it.
     */
    private lateinit var scenario: ActivityScenario<EasyMainActivity>

    @After
    fun close() = scenario.close()

    @Before
    fun installAndLaunch() {
        installApps(app, "Notes" to "org.example.notes", "Radio" to "org.example.radio", "Weather" to "org.example.weather", "Clock" to "org.example.clock")
        scenario = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * onActivity runs the block before it returns, so result is set by the time it is cast.
     */
    private fun <T> onHome(block: (EasyMainActivity) -> T): T {
        var result: T? = null
        scenario.onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /* Saves the installed apps by label at (row, column) of page 1, and waits until they show. */
    private fun save(vararg places: Pair<String, Pair<Int, Int>>) {
        // getValue throws on a label that was not installed, so a misspelt label fails at once.
        val apps = installedApps(app).associateBy { it.label }
        onHome { activity ->
            homeViewModel(activity).upsertHomeScreenApps(places.map { (label, cell) -> AppItem(0, apps.getValue(label).id, 1, cell.first, cell.second, apps.getValue(label)) })
        }
        // Only the first label is awaited, so it must be one that will show. In
        // appsOutsideTheGrid, Radio and Weather never appear, so waiting on them would time out.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(places.first().first).fetchSemanticsNodes().isNotEmpty() }
    }

    /* The saved apps by label, as (row, column) on their page. */
    private fun saved(): Map<String, Pair<Int, Int>> =
        onHome { homeViewModel(it).homeScreenAppsState.value.associate { app -> app.appInfo.label to (app.row to app.column) } }

    private fun awaitSaved(expected: Map<String, Pair<Int, Int>>) {
        // Waits until the whole saved map equals the expected one, covering moves that are saved
        // asynchronously after a drop.
        rule.waitUntil(10_000) { saved() == expected }
    }

    /* The centres of the page's columns and rows, from the empty cells' placeholders. */
    private fun grid(): Pair<List<Float>, List<Float>> {
        // Each distinct x is a column and each distinct y is a row. This needs an empty cell in
        // every row and column; a full row or column would drop out and shift the indexes.
        val centers = rule.onAllNodesWithContentDescription("placeholder").fetchSemanticsNodes().map { it.boundsInRoot.center }
        return centers.map { it.x }.distinct().sorted() to centers.map { it.y }.distinct().sorted()
    }

    /**
     * cell(1, 0) is the second row's centre y and the first column's centre x.
     */
    private fun cell(row: Int, column: Int) = grid().let { (xs, ys) -> Offset(xs[column], ys[row]) }

    /* The cell an app's icon is shown in. */
    private fun shownAt(label: String): Pair<Int, Int> {
        // A row or column missing from the placeholders would make the nearest-centre match below
        // pick the wrong index.
        val (xs, ys) = grid()
        val center = rule.onNodeWithContentDescription(label).fetchSemanticsNode().boundsInRoot.center
        // The icon's centre is matched to the nearest row and column centres. Weather drawn near
        // the second y and the first x gives (1, 0).
        return ys.indices.minBy { kotlin.math.abs(ys[it] - center.y) } to xs.indices.minBy { kotlin.math.abs(xs[it] - center.x) }
    }

    /* Long-presses the app's icon, drags it to [to] and lets it go, after [beforeRelease]. */
    private fun drag(label: String, to: Offset, beforeRelease: () -> Unit = {}) {
        // The drag starts from the icon's centre in root coordinates, the same space the cell
        // centres use.
        val from = rule.onNodeWithContentDescription(label).fetchSemanticsNode().boundsInRoot.center
        val root = rule.onAllNodes(isRoot()).onFirst()
        root.performTouchInput {
            down(from)
            // Holding past the long-press timeout, plus a 200 ms margin, turns the press into a
            // drag before any movement.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 200)
            // The pointer moves in ten equal steps, so the fifth step is halfway and the tenth
            // lands exactly on the target.
            repeat(10) { moveTo(from + (to - from) * ((it + 1) / 10f)) }
        }
        // beforeRelease runs between the last move and the lift, so a test can stop the Compose
        // clock before the drop is handled.
        beforeRelease()
        root.performTouchInput { up() }
    }

    @Test
    fun launcherShowsTheSavedAppsWhichStartAndTheHandleOpensTheTabScreen() {
        rule.onNodeWithContentDescription("Slide down").assertIsDisplayed()
        save("Notes" to (0 to 0), "Radio" to (0 to 1), "Weather" to (1 to 0))
        rule.onNodeWithText("Weather").assertIsDisplayed()
        // Weather, saved at row 1, column 0, must be drawn in that cell.
        assertEquals(1 to 0, shownAt("Weather"))

        rule.onNodeWithContentDescription("Radio").performClick()
        // Tapping an icon must start that app's launch activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage("org.example.radio")!!.component, shadowOf(app).nextStartedActivity.component)

        rule.onNodeWithContentDescription("Slide down").performClick()
        rule.onNodeWithText("Calculator").assertIsDisplayed()
        // Back must close the tab screen and return to the home page.
        Espresso.pressBack()
        rule.onNodeWithText("Notes").assertIsDisplayed()
    }

    @Test
    fun appsOutsideTheGridAreLeftOutAndEveryOtherCellIsEmpty() {
        // The grid is 5 rows by 4 columns, so rows run 0–4 and columns 0–3; Radio at row 5 and
        // Weather at column 4 both fall outside it.
        save("Notes" to (0 to 0), "Radio" to (5 to 0), "Weather" to (0 to 4))
        rule.onAllNodesWithText("Radio").assertCountEquals(0)
        rule.onAllNodesWithText("Weather").assertCountEquals(0)
        // 5 rows of 4 cells: 19 empty besides Notes
        rule.onAllNodesWithContentDescription("placeholder").assertCountEquals(19)
        assertEquals(0 to 0, shownAt("Notes"))
    }

    @Test
    fun droppingOnAnEmptyCellMovesTheAppOnAnAppPushesItOnAndFromTheHotseatSavedAcrossRecreation() {
        save("Notes" to (0 to 0), "Radio" to (0 to 1), "Weather" to (0 to 2))

        // Dropped on an empty cell, the app just moves there and nothing else shifts.
        drag("Notes", cell(1, 0))
        awaitSaved(mapOf("Notes" to (1 to 0), "Radio" to (0 to 1), "Weather" to (0 to 2)))

        // Radio moves on to the next cell, and Weather, in its way there, to the one after
        drag("Weather", rule.onNodeWithContentDescription("Radio").fetchSemanticsNode().boundsInRoot.center)
        awaitSaved(mapOf("Notes" to (1 to 0), "Weather" to (0 to 1), "Radio" to (0 to 2)))
        // A drop on the page must report the shortcut-added event.
        TestBackend.awaitEvent("appkit_app_shortcut_added_to_homescreen")

        // from the hotseat onto the page: it leaves the hotseat
        val clock = installedApps(app).first { it.label == "Clock" }
        // The hotseat row goes into the app's own database, and refreshVersionsAsync makes Room
        // notify its observers, so the hotseat shows Clock without a restart.
        onHome { activity ->
            val database = homeViewModel(activity).repository.database
            database.openHelper.writableDatabase.execSQL(
                "INSERT INTO hotseat_apps (appId, position, app_id, app_packageName, app_activityName, app_label) VALUES (?, 0, ?, ?, ?, ?)",
                arrayOf(clock.id, clock.id, clock.packageName, clock.activityName, clock.label)
            )
            database.invalidationTracker.refreshVersionsAsync()
        }
        // Clock must be showing in the hotseat before it can be dragged.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Clock").fetchSemanticsNodes().isNotEmpty() }
        drag("Clock", cell(2, 1))
        awaitSaved(mapOf("Notes" to (1 to 0), "Weather" to (0 to 1), "Radio" to (0 to 2), "Clock" to (2 to 1)))
        // Only one Clock node remains, so it has left the hotseat and not been copied.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Clock").fetchSemanticsNodes().size == 1 }

        // After recreation, the positions must come back from the saved state, not from the old
        // activity.
        scenario.recreate()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Radio").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf(1 to 0, 0 to 1, 0 to 2, 2 to 1), listOf("Notes", "Weather", "Radio", "Clock").map { shownAt(it) })
    }

    @Test
    fun anAppIsNotDroppedOnAWidgetAndIsPushedPastOne() {
        save("Notes" to (0 to 0), "Radio" to (1 to 2), "Weather" to (1 to 3))
        // Widgets are added only once the home screen has set WidgetActions.onAdd.
        idleUntil { WidgetActions.onAdd != null }
        // The clock widget covers row 2, columns 0 and 1. 20 cells, less 3 apps and those 2 widget
        // cells, leave 15 placeholders, which the next line waits for.
        WidgetActions.addWidget(0, 2, 2 to 1, "appkit_widget_clock")
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("placeholder").fetchSemanticsNodes().size == 15 }

        // the clock stops at the drop, so that the toast's time does not run out unseen
        drag("Notes", cell(2, 0)) { rule.mainClock.autoAdvance = false }
        // Three frames let the toast appear.
        repeat(3) { rule.mainClock.advanceTimeByFrame() }
        rule.onNodeWithText("Cannot drop app over widget").assertIsDisplayed()
        // After 1600 ms more, the toast must be gone.
        rule.mainClock.advanceTimeBy(1600)
        rule.onAllNodesWithText("Cannot drop app over widget").assertCountEquals(0)
        rule.mainClock.autoAdvance = true
        // The refused drop must leave every app where it was.
        assertEquals(mapOf("Notes" to (0 to 0), "Radio" to (1 to 2), "Weather" to (1 to 3)), saved())

        // Weather, pushed from the row's last cell, skips the widget's two cells
        drag("Notes", rule.onNodeWithContentDescription("Radio").fetchSemanticsNode().boundsInRoot.center)
        // Notes takes Radio's cell (1, 2), and Radio moves on to (1, 3). Weather, pushed from (1,
        // 3), finds (2, 0) and (2, 1) taken by the widget and lands on (2, 2).
        awaitSaved(mapOf("Notes" to (1 to 2), "Radio" to (1 to 3), "Weather" to (2 to 2)))
    }

    @Test
    fun aLongPressOpensTheAppsDialogWhichATapOutsideCloses() {
        save("Notes" to (0 to 0))
        rule.onNodeWithContentDescription("Notes").performTouchInput { longClick() }
        rule.onNodeWithText("App info").assertIsDisplayed()
        // The label shows twice, once under the icon and once in the dialog.
        rule.onAllNodesWithText("Notes").assertCountEquals(2)
        // a tap outside the icon and its panel
        rule.onAllNodes(isRoot())[1].performTouchInput { click(Offset(5f, 5f)) }
        // The dialog lives in a second window, root [1]. A tap at (5, 5) in its corner lands
        // outside the icon and panel and must close it.
        rule.onAllNodesWithText("App info").assertCountEquals(0)
    }

    @Test
    fun pullingUpShowsTheAppDrawerWithEveryInstalledAppWhichStartsOrOpensItsDialogAndBackReturns() {
        // pulled up from the page's empty grid, above the hotseat, on the home page's own window once it shows
        rule.onNodeWithContentDescription("Slide down").assertIsDisplayed()
        // The swipe runs on the root that holds the slide-down handle, the home page's own window.
        // It starts at three quarters of its height, in the empty grid above the hotseat.
        rule.onNode(isRoot() and hasAnyDescendant(hasContentDescription("Slide down"))).performTouchInput { swipeUp(startY = bottom * 0.75f) }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Weather").fetchSemanticsNodes().isNotEmpty() }
        // The drawer must list all four apps installed before the test.
        listOf("Notes", "Radio", "Weather", "Clock").forEach { rule.onNodeWithText(it).assertIsDisplayed() }

        rule.onNodeWithContentDescription("Radio").performClick()
        // Tapping an app in the drawer must start its launch activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage("org.example.radio")!!.component, shadowOf(app).nextStartedActivity.component)

        rule.onNodeWithContentDescription("Notes").performTouchInput { longClick() }
        // A long press in the drawer opens the same app dialog as on the home page.
        rule.onNodeWithText("App info").assertIsDisplayed()
        rule.onAllNodes(isRoot())[1].performTouchInput { click(Offset(5f, 5f)) }
        rule.onAllNodesWithText("App info").assertCountEquals(0)

        // Back must leave the drawer and return to the home page with its handle.
        Espresso.pressBack()
        rule.onNodeWithContentDescription("Slide down").assertIsDisplayed()
    }
}
