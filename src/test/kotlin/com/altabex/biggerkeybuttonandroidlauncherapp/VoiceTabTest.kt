/*
 * Tests the voice tab of the home screen. Tapping its microphone starts a speech recogniser when
 * one is installed. The recognised text opens a search in the in-app browser, a cancel opens
 * nothing, and a missing recogniser shows a toast. A further case checks the tab's ad slot when
 * AppLovin returns no ad. Each test opens the home screen from the launcher intent and walks to
 * the tab by its texts; the recogniser's answer is fed back as an activity result to that same
 * activity.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.appkit.tech.yahoo.ads.AppkitAds
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VoiceTabTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    private var scenario: ActivityScenario<EasyMainActivity>? = null

    @After
    fun close() {
        // System properties last for the whole JVM, so ads.noFill is cleared here to keep it from
        // reaching the next test.
        scenario?.close()
        System.clearProperty("ads.noFill")
    }

    /**
     * Without an activity for this action, the microphone has nothing to start.
     */
    private fun installRecogniser() = installActivityFor(app, RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speechRecogniser)

    private fun openVoiceAndTapTheMicrophone(): Intent? {
        scenario = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        rule.onNodeWithContentDescription("Slide down").performClick()
        rule.onNodeWithText("Voice").performClick()
        rule.onNodeWithText("Smart Voice Search", substring = true).performClick()
        // The recogniser's intent, or null when the tap started nothing.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * receiveResult delivers the result as if the started recogniser had returned, matched to the
     * intent it was started with.
     */
    private fun answer(recognition: Intent, resultCode: Int, data: Intent?) =
        scenario!!.onActivity { shadowOf(it).receiveResult(recognition, resultCode, data) }

    @Test
    fun aSpokenQueryOpensItsSearchInTheBrowserAndACancelOpensNothing() {
        installRecogniser()
        val recognition = openVoiceAndTapTheMicrophone()!!
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognition.action)
        // EXTRA_RESULTS holds the recognised phrases; one phrase is enough here.
        answer(recognition, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("weather today")))
        rule.waitForIdle()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(EasyBrowserActivity::class.java.name, browser.component?.className)
        val url = browser.getStringExtra("url")!!.toHttpUrl()
        assertEquals("weather today", url.queryParameter("p"))
        // Besides the query, the browser's url carries the voice tab's placement.
        assertEquals("voice_tab_feature_voice", url.queryParameter("placement"))
        TestBackend.awaitEvent("voice_search_complete")

        // The second tap starts a new recognition, which is answered straight away as cancelled,
        // with no data.
        rule.onNodeWithText("Smart Voice Search", substring = true).performClick()
        answer(shadowOf(app).nextStartedActivity, Activity.RESULT_CANCELED, null)
        rule.waitForIdle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("voice_tab", TestBackend.awaitEvent("voice_search_cancelled")["eventSource"].asString)
    }

    @Test
    fun withoutARecogniserTheToastSaysSo() {
        // No activity resolves the recognition action here, so the tap starts nothing and the app
        // answers with a toast and a tracking event.
        assertNull(openVoiceAndTapTheMicrophone())
        assertEquals("Speech recognition not available", ShadowToast.getTextOfLatestToast())
        TestBackend.awaitEvent("voice_search_widget_failed_to_shown")
    }

    @Test
    fun onceTheRightSwipeWasShownTheAdSlotFallsBackToYahooWhenAppLovinHasNoFill() {
        // Marks the right swipe as already shown, the condition the test's name sets for the
        // fallback.
        SharedPreference(app).isRightSwipeShown = true
        System.setProperty("ads.noFill", "true")
        // Waits before the home screen is launched, so the fallback SDK is ready when the slot
        // loads.
        idleUntil { AppkitAds.isInitialized } // the app starts the Yahoo SDK after its start-up fetches
        openVoiceAndTapTheMicrophone()
        // The fallback ad, whose text names the placement, loads over the network, hence the
        // ten-second wait.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Sponsored voice_tab 1").fetchSemanticsNodes().isNotEmpty() }
        // The failed AppLovin load must be tracked with the voice_tab source.
        assertEquals("voice_tab", TestBackend.awaitEvent("applovin_native_ad_failed_to_load")["eventSource"].asString)
    }
}
