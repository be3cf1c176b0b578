/*
 * Checks the settings and FAQ screens. Each settings entry starts its screen and reports its click
 * to the test back end. Disabling the keyboard from the FAQ starts a watcher service, which brings
 * the settings back once the app's input method is no longer enabled. Robolectric does not run
 * started services on its own, so the test builds the watcher from the intent the FAQ started and
 * calls startCommand itself.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.appSettings.FaqActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.appSettings.SettingsActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.KeyboardFlowActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.service.DisableKeyboardService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()

    @Test
    fun settingsEntriesStartTheirScreensAndTrackTheirClicksThenBackCloses() {
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            rule.onNodeWithText("Set up keyboard").performClick()
            val flow = shadowOf(app).nextStartedActivity
            assertEquals(KeyboardFlowActivity::class.java.name, flow.component?.className)
            assertEquals("settings", flow.getStringExtra("flow"))
            // awaitEvent idles the main looper until the back end has recorded the event, so the
            // tracking, which is sent in the background, has arrived before it is checked.
            assertEquals("app_settings", TestBackend.awaitEvent("settings_keyboard_setup_click")["eventSource"].asString)

            rule.onNodeWithText("FAQ").performClick()
            assertEquals(FaqActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

            rule.onNodeWithContentDescription("Back").performClick()
            // Back finishes the settings activity instead of starting another screen.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun disablingTheKeyboardFromTheFaqBringsTheSettingsBackOnceItIsDisabled() {
        enableAppKeyboard(app)
        // use returns the block's last value, so the started service's intent outlives the closed
        // FAQ screen.
        val watcher = ActivityScenario.launch(FaqActivity::class.java).use {
            rule.onNodeWithText("Disable keyboard").performClick()
            assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).nextStartedActivity.action)
            shadowOf(app).nextStartedService
        }
        assertEquals(DisableKeyboardService.EXTRA_SOURCE_SETTINGS_FAQ, watcher.getStringExtra(DisableKeyboardService.EXTRA_SOURCE_KEY))
        // While the input method is still enabled, half a second of the watcher's work starts no
        // activity. peekNextStartedActivity leaves the queue as it is.
        Robolectric.buildService(DisableKeyboardService::class.java, watcher).create().startCommand(0, 1)
        Thread.sleep(500)
        assertNull(shadowOf(app).peekNextStartedActivity())

        disableAppKeyboard(app)
        // Disabling only changes the input method manager shadow's enabled list. The watcher
        // notices the change itself, and idling the main looper lets whatever it posts run.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component?.className)
        // The flags must equal exactly FLAG_ACTIVITY_NEW_TASK, which a start from a service's
        // context requires.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.flags)

        // from the settings screen itself, the watcher opens nothing
        val fromSettings = Intent(watcher).putExtra(DisableKeyboardService.EXTRA_SOURCE_KEY, DisableKeyboardService.EXTRA_SOURCE_KEYBOARD_SETTINGS)
        // A fresh instance with start id 2, built from a copy of the watcher's intent with only
        // the source changed. The keyboard is already disabled here, so only the source differs
        // from the start that opened the settings.
        Robolectric.buildService(DisableKeyboardService::class.java, fromSettings).create().startCommand(0, 2)
        Thread.sleep(500)
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
