/*
 * Opens the calculator from the launcher and checks its arithmetic, clearing and error display,
 * and the events it sends. The first scenario only opens the tab screen and taps Calculator.
 * Robolectric records that activity start instead of running it, so the test reads the intent from
 * the application's shadow and launches CalculatorActivity with it in a second scenario. The
 * events are checked after both scenarios close, so they cover everything sent while the
 * calculator was in use.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.app.Activity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.CalculatorActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalculatorTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Each key is matched by its exact text among clickable nodes only, so the display showing the
     * same text, such as "24", is not taken for a key. Keys are pressed in the order given.
     */
    private fun press(vararg keys: String) = keys.forEach { rule.onNode(hasText(it) and hasClickAction()).performClick() }

    @Test
    fun toolsOpensTheCalculatorWhichComputesAndTracks() {
        val app = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
        // The !! fails the test at once if the package has no launcher intent.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            rule.onNodeWithContentDescription("Slide down").performClick()
            press("Calculator")
        }
        // nextStartedActivity takes the latest recorded start. If the tap started nothing it is
        // null, and reading its component on the next line throws.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CalculatorActivity::class.java.name, started.component?.className)

        ActivityScenario.launch<CalculatorActivity>(started).use {
            // 12+3×4 must give 24, not 60, so × is applied before +: 3×4 = 12, then 12+12 = 24.
            press("1", "2", "+", "3", "×", "4", "=")
            rule.onNodeWithText("12+3×4").assertExists()
            rule.onNodeWithText("24").assertExists()

            // C must clear both the typed expression and the result.
            press("C")
            rule.onNodeWithText("12+3×4").assertDoesNotExist()
            rule.onNodeWithText("24").assertDoesNotExist()

            // A lone "(" followed by = is an unbalanced expression, which shows Error instead of a
            // number.
            press("(", "=")
            rule.onNodeWithText("Error").assertExists()
        }

        // The impression event must be typed Impression with activity level Active. The equals key
        // must have sent a Click event.
        val impression = TestBackend.awaitEvent("calculator_screen_impression")
        assertEquals("Impression", impression["eventType"].asString)
        assertEquals("Active", impression["eventActivityLevel"].asString)
        assertEquals("Click", TestBackend.awaitEvent("calculator_screen_equals_button_click")["eventType"].asString)
    }
}
