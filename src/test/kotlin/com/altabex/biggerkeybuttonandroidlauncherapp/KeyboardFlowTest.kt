/*
 * Drives the keyboard set-up flow under Robolectric. A tap on the launcher's Activate keyboard
 * opens a wizard activity, which sends the user to the input-method settings and starts a watcher
 * service. The test then enables and selects the app's input method through helpers and advances
 * the Compose clock so the wizard's periodic check sees each change. Every launched scenario goes
 * into one list that is closed after each test. The other tests check that the keyboard utility
 * answers only for this package's input method, and that the watcher relaunches the app once the
 * keyboard is enabled, with a target that depends on the stored walkthrough flag.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.KeyboardFlowActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.KeyboardResizeActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.keyboard.KeyboardUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough.WalkthroughKeyboardService
import com.altabex.inputmethod.latin.LatinIME
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyboardFlowTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @After
    fun close() = scenarios.forEach { it.close() } // a wizard left open keeps checking once a second

    private fun enableKeyboard() = enableAppKeyboard(app)

    /**
     * Defaults to the app's own LatinIME component; passing another component selects a different
     * input method.
     */
    private fun switchKeyboard(to: ComponentName = ComponentName(app, LatinIME::class.java)) = switchKeyboard(app, to)

    /**
     * Launches the launcher from its launch intent, opens the tab with the slide-down control and
     * taps Activate keyboard. It returns the intent that tap started, taken (and removed) from the
     * shadow application's queue of started activities, so a later nextStartedActivity sees only
     * newer starts.
     */
    private fun tapActivateKeyboard(): Intent {
        scenarios += ActivityScenario.launch<EasyMainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        rule.onNodeWithContentDescription("Slide down").performClick()
        rule.onNodeWithText("Activate keyboard").performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun activateKeyboardRunsTheWizardUntilSwitchedThenOpensTheResizeScreen() {
        val flow = tapActivateKeyboard()
        assertEquals(KeyboardFlowActivity::class.java.name, flow.component?.className)
        // The wizard carries where the flow began, and the same value is expected on the watcher
        // service's intent below.
        assertEquals("tools_tab", flow.getStringExtra("flow"))
        val wizard = ActivityScenario.launch<KeyboardFlowActivity>(flow).also { scenarios += it }
        rule.onNodeWithText("Enable keyboard").performClick()
        // One tap on Enable keyboard both opens the system's input-method settings and starts the
        // watcher service, so each is read from its own queue.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).nextStartedActivity.action)
        val watcher = shadowOf(app).nextStartedService
        assertEquals(WalkthroughKeyboardService::class.java.name, watcher.component?.className)
        assertEquals("tools_tab", watcher.getStringExtra("flow"))

        enableKeyboard()
        // One second on the Compose clock lets the wizard's periodic check notice the enabled
        // keyboard and show the switch step.
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithText("Switch keyboard").assertExists()
        switchKeyboard()
        rule.mainClock.advanceTimeBy(1_000)
        // Once the app's keyboard is both enabled and selected, the wizard finishes itself and the
        // walkthrough-done flag is stored.
        wizard.onActivity { assertTrue(it.isFinishing) }
        assertTrue(SharedPreference(app).walkThroughDone)

        // The launcher opened by tapActivateKeyboard is still running; with the flag set, the same
        // button skips the wizard, opens the resize screen and sends a click event to the backend.
        rule.onNodeWithText("Activate keyboard").performClick()
        assertEquals(KeyboardResizeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        TestBackend.awaitEvent("keyboard_tab_screen_resize_click")
    }

    @Test
    fun keyboardUtilsAnswerForThisPackagesInputMethodOnly() {
        // In a fresh environment this package's input method is neither enabled nor selected.
        assertFalse(KeyboardUtils.isThisKeyboardEnabled(app))
        assertFalse(KeyboardUtils.isThisKeyboardSwitched(app))
        enableKeyboard()
        // Selecting another package's input method must leave the switched check false even though
        // ours is enabled, so the check depends on which method is selected, not merely that one
        // is.
        switchKeyboard(ComponentName("com.example.other", "com.example.other.Ime"))
        assertTrue(KeyboardUtils.isThisKeyboardEnabled(app))
        assertFalse(KeyboardUtils.isThisKeyboardSwitched(app))
        assertFalse(KeyboardUtils.isThisKeyboardEnabledAndSwitched(app))
        switchKeyboard()
        assertTrue(KeyboardUtils.isThisKeyboardEnabledAndSwitched(app))
    }

    @Test
    fun theWatcherBringsTheAppBackOnceTheKeyboardIsEnabled() {
        val intent = Intent(app, WalkthroughKeyboardService::class.java).putExtra("flow", "tools_tab")
        // The service is built directly with the flow extra and given one start command with start
        // id 1.
        Robolectric.buildService(WalkthroughKeyboardService::class.java, intent).create().startCommand(0, 1)
        // A real one-second sleep gives the watcher's background checking time to run; while the
        // keyboard is disabled, no activity may start.
        Thread.sleep(1_000)
        assertNull(shadowOf(app).peekNextStartedActivity())

        enableKeyboard()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val back = shadowOf(app).nextStartedActivity
        assertEquals(EasyMainActivity::class.java.name, back.component?.className)
        assertEquals("tools_tab", back.getStringExtra("flow"))
        // The relaunch targets the main launcher, keeps the flow extra and carries a flag that the
        // service finished.
        assertTrue(back.getBooleanExtra("WalkThroughServiceDone", false))

        // once the flow has been finished, the watcher returns to it instead
        SharedPreference(app).walkThroughDone = true
        // The keyboard is still enabled from above, so this second start (new start id) should
        // find it enabled at once.
        Robolectric.buildService(WalkthroughKeyboardService::class.java, intent).create().startCommand(0, 2)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(KeyboardFlowActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
