/*
 * Starts the main activity from the package's launcher intent, opens the tab screen with the
 * slide-down handle and walks the four bottom tabs. For each tab it checks that this tab alone is
 * selected and that the tab's own content has replaced the Tools screen's Calculator. It then
 * returns to Tools and checks that Calculator shows again.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EasyMainActivityTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Tabs are matched by exact title among clickable nodes, so the same words shown as plain text
     * elsewhere do not match.
     */
    private fun tab(title: String) = rule.onNode(hasText(title) and hasClickAction())

    @Test
    fun launcherIntentShowsTheFourDestinationsAndSwitchesBetweenThem() {
        val context = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
        ActivityScenario.launch<EasyMainActivity>(
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ).use {
            // the home screen's slide-down handle opens the tab screen
            rule.onNodeWithContentDescription("Slide down").performClick()
            // Tools is the tab selected when the tab screen first opens.
            tab("Tools").assertIsSelected()
            rule.onNodeWithText("Calculator").assertExists()

            // Only Web is waited on, up to ten seconds, since its feed item arrives
            // asynchronously. The other two destinations are checked at once.
            for (title in listOf("Web", "Alerts", "Voice")) {
                tab(title).performClick()
                tab(title).assertIsSelected()
                // the destination's own screen (Web: its feed; Alerts: its access card; Voice: its microphone), in place of the Tools screen
                when (title) {
                    "Web" -> rule.waitUntil(10_000) { rule.onAllNodesWithText("City opens new riverside park").fetchSemanticsNodes().isNotEmpty() }
                    "Alerts" -> rule.onNodeWithText("Never miss an alert").assertExists()
                    else -> rule.onNodeWithText("Smart Voice Search", substring = true).assertExists()
                }
                rule.onNodeWithText("Calculator").assertDoesNotExist()
                // Every other tab must be unselected, so selection moves rather than adds.
                listOf("Tools", "Web", "Alerts", "Voice").filter { it != title }.forEach { tab(it).assertIsNotSelected() }
            }
            // Returning to Tools must bring back its Calculator entry.
            tab("Tools").performClick()
            tab("Tools").assertIsSelected()
            rule.onNodeWithText("Calculator").assertExists()
        }
    }
}
