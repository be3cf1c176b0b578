/*
 * Drives the search screen through its text field under Robolectric. A submitted query starts the
 * in-app browser and is stored in the history database. Typing a prefix then lists that history
 * and the server's word suggestions as separate rows. Each query goes through the IME action, and
 * each result is read from the shadow application's queue of started activities.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SearchActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBar.SearchbarCacheDatabase
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.CacheSuggestionItem
import kotlin.concurrent.thread
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    private val field get() = rule.onNode(hasSetTextAction())

    /**
     * Clears the field first, so each query is sent on its own. nextStartedActivity removes what
     * it returns, so null means this query started nothing.
     */
    private fun submit(text: String): Intent? {
        field.performTextClearance()
        field.performTextInput(text)
        field.performImeAction()
        rule.waitForIdle()
        return shadowOf(app).nextStartedActivity
    }

    /* The history row of a keyword (Room answers off the main thread only). */
    private fun saved(keyword: String): CacheSuggestionItem? {
        var row: CacheSuggestionItem? = null
        thread { row = SearchbarCacheDatabase.getInstance(app).emojisDao().getCache(keyword) }.join()
        return row
    }

    /**
     * Joins each row's Text values into one string, so a row reading "weather" compares equal to
     * "weather" below.
     */
    private fun rows(kind: String) = rule.onAllNodesWithContentDescription(kind).fetchSemanticsNodes()
        .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }

    @Test
    fun typingShowsHistoryAndWordsAndASearchOpensTheBrowserAndIsSaved() {
        val screen = Intent(app, SearchActivity::class.java).putExtra("eventSource", "right_swipe_search_bar")
        ActivityScenario.launch<SearchActivity>(screen).use {
            assertEquals(EasyBrowserActivity::class.java.name, submit("weather")!!.component?.className)
            // The history row is written in the background, so the test idles until it exists
            // before typing the prefix that should list it.
            idleUntil { saved("weather") != null }

            field.performTextClearance()
            field.performTextInput("wea")
            // History rows and suggestion rows arrive separately, so the test waits for both
            // before reading either list.
            rule.waitUntil(10_000) { rows("Suggestion").isNotEmpty() && rows("Searched before").isNotEmpty() }
            assertEquals(listOf("weather"), rows("Searched before"))
            assertEquals(listOf("weather", "weather today", "weather tomorrow"), rows("Suggestion"))

            val browser = submit("weather today")!!
            // toHttpUrl decodes the p parameter, so the query comes back with its space.
            assertEquals("weather today", browser.getStringExtra("url")!!.toHttpUrl().queryParameter("p"))
            // A query searched for the first time is stored with a count of one.
            idleUntil { saved("weather today")?.timesSearched == 1 }

            // A blank query starts no activity.
            assertNull(submit(" "))
        }
    }
}
