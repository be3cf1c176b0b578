/*
 * Exercises the Web tab's news feed against the test backend. It covers articles interleaved with
 * Yahoo and AppLovin native ads, paging when the list's end comes into view, a Yahoo fallback when
 * AppLovin has no fill, an offline state with a refresh button, search URLs and suggestions from
 * the tab's view model, and the feed use case run on its own. The UI tests wait for the Yahoo SDK
 * to start, open the launcher and tap through to the tab. Row order is checked by comparing the
 * vertical position of each row's text. System properties are process-wide, so each test clears or
 * restores the ones it sets.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.Article
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.FeedItemState
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.GetArticlesUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.GetFeedUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.AppKitYahooAdsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.GetNativeAdsUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SuggestedSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.di.AppModule
import com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsfeedViewModel
import com.appkit.tech.yahoo.ads.AppkitAds
import com.solrenex.common.result.Result
import com.solrenex.common.ArticlePlaceholder
import com.solrenex.common.NativeAdPlaceholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsFeedTest : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    private var scenario: ActivityScenario<EasyMainActivity>? = null

    @After
    fun close() {
        scenario?.close()
        // The no-fill property would otherwise reach every later test in the same process, so it
        // is cleared after each one.
        System.clearProperty("ads.noFill")
    }

    private fun openWeb() {
        idleUntil { AppkitAds.isInitialized } // the app starts the Yahoo SDK after its start-up fetches
        scenario = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        rule.onNodeWithContentDescription("Slide down").performClick()
        rule.onNodeWithText("Web").performClick()
    }

    /**
     * Waits up to ten seconds for at least one node with exactly this text; several matches do not
     * fail it.
     */
    private fun awaitText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Gives the y position in the root of the first node with this text. A smaller value means
     * higher on screen, so top(a) < top(b) means a's row comes before b's.
     */
    private fun top(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().first().positionInRoot.y

    /* The feed list (the home pager around it scrolls too, by pages). */
    private fun feedList() = rule.onNode(hasScrollAction() and SemanticsMatcher.keyNotDefined(SemanticsActions.PageUp))

    /* The texts of the AppLovin ad views in the feed (plain Android views inside the list). */
    private fun appLovinTitles(): List<String> {
        val titles = mutableListOf<String>()
        // Depth-first walk from a view: each TextView with the ad title id adds its text, and a
        // ViewGroup's children are visited in index order, so titles come out in tree order.
        fun walk(view: View) {
            if (view is TextView && view.id == R.id.title_text_view) titles += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        // onActivity runs the walk against the live activity's window, and the list is read once
        // it returns.
        scenario!!.onActivity { walk(it.window.decorView) }
        return titles
    }

    @Test
    fun theWebTabListsArticlesWithAdsLoadsMoreAtTheEndAndOpensAnArticle() {
        openWeb()
        // The first page's last article appearing means the whole first page has loaded.
        awaitText("Five easy stretches for the morning")
        // the first page: article, Yahoo ad, article
        assertTrue(top("City opens new riverside park") < top("Sponsored newsfeed_native 1"))
        assertTrue(top("Sponsored newsfeed_native 1") < top("Five easy stretches for the morning"))

        // the end of the list in view asks for the next page: AppLovin ad, article, Yahoo ad, article
        awaitText("How to keep your phone battery healthy")
        // The ad title views only appear once the AppLovin ad is attached, so the view tree is
        // polled rather than the semantics tree.
        rule.waitUntil(10_000) { appLovinTitles().isNotEmpty() }
        assertEquals("Ad YOUR_NEWS_FEED_AD_UNIT_ID", appLovinTitles().first())
        assertTrue(top("Five easy stretches for the morning") < top("Local team wins the cup final"))
        // its end (row 6) in view, the page after it, whose first article is row 8; whether the screen
        // already showed row 6 depends on the rows' heights, so it is scrolled to before and after
        feedList().performScrollToIndex(6)
        // performScrollToIndex throws while row 8 does not exist yet; runCatching turns each
        // attempt into a poll that succeeds once the next page's rows are added.
        rule.waitUntil(10_000) { runCatching { feedList().performScrollToIndex(8) }.isSuccess }
        awaitText("Spring recipes with fresh peas")

        // Scrolling back to row 0 brings the first article into view so it can be clicked.
        feedList().performScrollToIndex(0)
        rule.onNodeWithText("City opens new riverside park").performClick()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(EasyBrowserActivity::class.java.name, browser.component?.className)
        // The browser is built from the started intent and taken through setup; its content root's
        // first child is taken as the WebView, and the URL it last loaded must be the article's
        // link.
        val page = Robolectric.buildActivity(EasyBrowserActivity::class.java, browser).setup().get()
        val webView = page.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://news.sample-launcher.example/1", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun withoutAnAppLovinFillTheYahooFallbackAdTakesItsRow() {
        // Set before the launcher opens, so the property is already in place when the ad slot
        // first loads.
        System.setProperty("ads.noFill", "true")
        openWeb()
        awaitText("Five easy stretches for the morning")
        awaitText("Sponsored newsfeed_applovin_fallback_native 1")
        // The fallback ad must sit between the first page's last article and the next page's first
        // article, the row an AppLovin ad otherwise takes.
        assertTrue(top("Five easy stretches for the morning") < top("Sponsored newsfeed_applovin_fallback_native 1"))
        assertTrue(top("Sponsored newsfeed_applovin_fallback_native 1") < top("Local team wins the cup final"))
        // Not a single AppLovin title view may exist in the window.
        assertEquals(emptyList<String>(), appLovinTitles())
        // The failure event's eventSource attribute must name the tab that the ad slot belongs to.
        assertEquals("news_tab", TestBackend.awaitEvent("applovin_native_ad_failed_to_load")["eventSource"].asString)
    }

    @Test
    fun offlineTheTabShowsNoInternetAndRefreshLoadsTheFeedOnceOnline() {
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork!!
        // The app's connectivity callback is the only one registered; single() fails if there are
        // none or several. Calling onLost on it directly simulates going offline before the tab
        // opens.
        val listener = shadowOf(connectivityManager).networkCallbacks.single()
        listener.onLost(network)
        openWeb()
        rule.onNodeWithText("No Internet Connection").assertExists()
        rule.onNodeWithText("City opens new riverside park").assertDoesNotExist()

        // Connectivity returns through the same callback; then Refresh must load the feed and send
        // its click event.
        listener.onAvailable(network)
        rule.onNodeWithText("Refresh").performClick()
        awaitText("City opens new riverside park")
        TestBackend.awaitEvent("no_internet_refresh_click")
    }

    @Test
    fun searchGivesAUrlOnTheSearchDomainAndSuggestionsForATypedPrefix() {
        openWeb()
        lateinit var viewModel: NewsfeedViewModel
        // ViewModelProvider on the activity returns the NewsfeedViewModel scoped to the launcher
        // activity.
        scenario!!.onActivity { viewModel = ViewModelProvider(it)[NewsfeedViewModel::class.java] }

        // toHttpUrl throws on a string that is not an http or https URL, so the call doubles as a
        // format check before the parameters are read.
        val url = viewModel.getYahooSearchUrl("weather today", YahooSearchPlacement.NEWS_FEED_VOICE, "right_swipe").toHttpUrl()
        assertTrue(url.toString().startsWith(AppKitYahooAdsManager.SEARCH_DOMAIN))
        assertEquals("weather today", url.queryParameter("p"))
        assertEquals("news_feed_voice", url.queryParameter("placement"))

        // Suggestions arrive asynchronously, so the test waits until the state's list is no longer
        // null before comparing it.
        viewModel.getSuggestions("WEA", SuggestedSearchPlacement.SEARCH_BAR, "search_bar", 2)
        idleUntil { viewModel.suggestionsState.value.suggestions != null }
        assertEquals(listOf("weather", "weather today"), viewModel.suggestionsState.value.suggestions)
    }

    /* The feed's use case, built as the app's graph builds it. */
    private fun feedUseCase(): GetFeedUseCase {
        // Builds the network client, news API, repository and AppLovin manager through AppModule,
        // with the app's data store, event tracker and remote config. The error test builds this
        // inside its coroutine, after it has changed the backend property.
        val module = AppModule()
        return GetFeedUseCase(
            GetArticlesUseCase(module.provideNewsRepository(module.provideNewsApi(module.provideOkHttpClient()), app.dataStoreHelper)),
            GetNativeAdsUseCase(NativeAdsManager(app)),
            module.provideApplovinNativeAdManager(app, app.dataStoreHelper, appEventTracker(app), app.remoteConfigManager))
    }

    @Test
    fun aFailedNewsRequestReachesTheFeedsCollectorAsAnError() {
        val results = CopyOnWriteArrayList<Result<List<FeedItemState>>>() // the flow sends from its IO threads
        System.setProperty("backend.url", "http://127.0.0.1:1") // nothing listens there
        // Dispatchers.Unconfined starts the collection on the calling thread at once. The feed is
        // requested for news_tab with an empty callback, and every emitted result is recorded.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { feedUseCase()("news_tab") {}.collect { results += it } }
        try {
            // Passes as soon as any emitted result is an error; loading results may come before
            // it.
            idleUntil { results.any { it is Result.Error } }
        } finally {
            // Cancelling and restoring in finally means a failed wait still stops the collector
            // and points the backend property back at the test server for later tests.
            collecting.cancel()
            System.setProperty("backend.url", TestBackend.server.url())
        }
    }

    @Test
    fun aPageWithFewerArticlesThanRowsDropsItsArticleRowsStillLoading() {
        val feed = feedUseCase()
        // the first page's rows (article, Yahoo ad, article), and the news brings one article
        val rows = MutableStateFlow<List<FeedItemState>>(
            listOf(ArticlePlaceholder(), NativeAdPlaceholder(), ArticlePlaceholder()).map { FeedItemState.Loading(it) })
        val article = Article("1", "City opens new riverside park", "https://news.sample-launcher.example/1", null, null)
        // replacePlaceHolders is an extension declared inside the use case, so with(feed) supplies
        // the use case as its receiver.
        with(feed) { rows.replacePlaceHolders(listOf(article)) }
        // the article's row, then the ad's row still loading; no article row is left loading
        assertEquals(2, rows.value.size)
        assertEquals(FeedItemState.Success(article), rows.value[0])
        assertTrue((rows.value[1] as FeedItemState.Loading).feedItemType is NativeAdPlaceholder)
    }
}
