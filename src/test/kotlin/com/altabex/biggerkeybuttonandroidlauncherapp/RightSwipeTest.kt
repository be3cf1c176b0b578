/*
 * Swipes right on the launcher's root to open its panel. It checks that news and a greeting
 * appear, that the settings icon opens the settings activity and that the panel's shown flag is
 * stored. It then taps Phone calls, which first starts an AppLovin interstitial. Only after the
 * test takes that activity through to destroy does the dial intent start, and the backend must get
 * the click event with right_swipe as its source.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.appSettings.SettingsActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.applovin.adview.AppLovinFullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RightSwipeTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()

    @Test
    fun swipingRightShowsThePanelAndPhoneCallsDialsAfterTheInterstitial() {
        // Registers a dialer activity for ACTION_DIAL before the launcher starts, so the Phone
        // calls shortcut has an activity to reach.
        installActivityFor(app, Intent.ACTION_DIAL, ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"))
        // use closes the scenario when the block ends, including when an assertion inside it
        // fails.
        ActivityScenario.launch<EasyMainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            rule.onAllNodes(isRoot()).onFirst().performTouchInput { swipeRight() }
            rule.waitUntil(10_000) { rule.onAllNodesWithText("City opens new riverside park").fetchSemanticsNodes().isNotEmpty() }
            // Matched by substring, so any greeting text containing Good passes.
            rule.onNodeWithText("Good", substring = true).assertExists()
            rule.onNodeWithContentDescription("Settings Icon").performClick()
            assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            // the tabs' ad slots wait for this
            assertTrue(SharedPreference(app).isRightSwipeShown)

            rule.onNodeWithText("Phone calls").performClick()
            val interstitial = shadowOf(app).nextStartedActivity
            assertEquals(AppLovinFullscreenActivity::class.java.name, interstitial.component?.className)
            // Taking the interstitial through to destroy stands in for the user closing it, which
            // must let the dial intent follow.
            Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, interstitial).setup().pause().stop().destroy()
            // waitForIdle lets the work queued by the interstitial's closing run before the next
            // started activity is read.
            rule.waitForIdle()
            assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
            assertEquals("right_swipe", TestBackend.awaitEvent("swipe_right_shortcuts_phone_calls_click")["eventSource"].asString)
        }
    }
}
