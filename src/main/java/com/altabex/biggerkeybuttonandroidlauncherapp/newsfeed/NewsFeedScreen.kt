/*
 * Renders the news feed with one composable, which branches on connectivity and on state before
 * building a list, plus a private row for articles. Rows are FeedItemState values from the view
 * model. Only Success rows holding an Article, a NativeAdFeedItem or a MaxAdAsFeedItem draw
 * content, and Error rows draw nothing. Paging is driven by a snapshotFlow over the list's visible
 * rows.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.Article
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.FeedItemState
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.MaxAdAsFeedItem
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdFeedItem
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdView
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.NoInternetView
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.placeholder.NativeAdPlaceholder
import com.solrenex.common.utility.NetworkUtils
import kotlinx.coroutines.flow.first

/**
 * The news feed of [eventSource] (the Web tab's, later the right swipe's): NewsfeedViewModel's
 * articles and ads in the order GetFeedUseCase places them, a grey box for each row still loading,
 * the next page once the last loaded row shows. An article opens in the app's browser. Offline,
 * the no-internet view, whose Refresh loads the feed once the network is back.
 */
@Composable
fun NewsFeedScreen(
    eventTracker: EventTracker,
    eventSource: String,
    viewModel: NewsfeedViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // Read once on first composition and then only by Refresh, so a connection lost later does not
    // set isOnline back to false.
    var isOnline by remember { mutableStateOf(NetworkUtils.IS_NETWORK_CONNECTED) }
    // Keyed on isOnline, so the first load runs on entry when online, or as soon as Refresh finds
    // the network. News that is already loaded is not fetched again.
    LaunchedEffect(isOnline) {
        if (isOnline && viewModel.state.value.news == null) viewModel.initNews(eventSource)
    }
    if (!isOnline) {
        // The early return ends this pass before any list state is remembered.
        NoInternetView(eventTracker, eventSource) { isOnline = NetworkUtils.IS_NETWORK_CONNECTED }
        return
    }
    // Null news counts as empty, so the first load and an empty or failed result both end up in
    // the centered box below.
    val news = state.news.orEmpty()
    if (news.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (state.isLoading) CircularProgressIndicator() else Text(state.error)
        }
        return
    }
    val listState = rememberLazyListState()
    // once per length of the list and loaded last row: rows change in place as ads arrive, which must not ask for a page again
    val lastLoaded = news.last() is FeedItemState.Success
    // While the last row is still loading, nothing waits. Once it turns Success the key changes
    // and the wait begins.
    LaunchedEffect(listState, news.size, lastLoaded) {
        if (!lastLoaded) return@LaunchedEffect
        // Suspends until the last visible row's index equals the last index; for example, with 20
        // rows it waits for index 19 to show. It then asks for one more page, and the new rows
        // change news.size, which restarts the effect.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.first { it == news.lastIndex }
        viewModel.getNews(eventSource)
    }
    // Computed for eventSource with false and passed unchanged to every native ad row.
    val yahooPlacement = NativeAdsPlacement.getNativeAdsPlacement(eventSource, false).placementName
    LazyColumn(Modifier.fillMaxSize(), state = listState) {
        // No key is given, so rows are identified by their position in the list.
        itemsIndexed(news) { _, item ->
            when (item) {
                is FeedItemState.Loading -> NativeAdPlaceholder(PaddingValues(horizontal = 16.dp, vertical = 8.dp))
                is FeedItemState.Error -> Unit
                is FeedItemState.Success -> when (val data = item.data) {
                    is Article -> ArticleCard(data) {
                        // The URL travels as the browser intent's extra, and the activity is
                        // started from the composition's context.
                        context.startActivity(EasyBrowserActivity.browserIntentForUrl(context, data.url))
                    }
                    is NativeAdFeedItem -> Box(Modifier.padding(vertical = 8.dp)) {
                        NativeAdView(data.nativeAd, data.nativeAdUnitImpressionUrl, yahooPlacement, eventTracker) {}
                    }
                    is MaxAdAsFeedItem -> AndroidView(
                        factory = {
                            // the ad view may still be attached to the row it showed in before
                            (data.adView.parent as? ViewGroup)?.removeView(data.adView)
                            data.adView
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                    )
                }
            }
        }
    }
}

/**
 * One clickable row: a 72 dp image loaded from imageUrl over a grey background, then the title,
 * with the publisher below it only when publisher is non-null.
 */
@Composable
private fun ArticleCard(article: Article, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = article.imageUrl,
            contentDescription = null,
            modifier = Modifier.size(72.dp).background(Color(0xFFE8EAED))
        )
        Column(Modifier.padding(start = 12.dp)) {
            Text(article.title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF202124))
            article.publisher?.let { Text(it, fontSize = 13.sp, color = Color(0xFF5F6368)) }
        }
    }
}
