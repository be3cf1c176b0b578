/*
 * Runs one feed load in the given scope. It starts the news request, the native ad request and,
 * when online, the AppLovin request all at once. It sends the feed state after the news result. It
 * then hands the native ad result to NativeAdsFeedUpdate and the AppLovin ad flow to
 * AppLovinFeedAdCollector, each on an IO coroutine. It returns the AppLovin collecting job, or
 * null when offline.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.result.Result
import com.solrenex.common.utility.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

internal class FeedLoader(
    private val scope: ProducerScope<Result<List<FeedItemState>>>,
    private val feedUseCase: GetFeedUseCase,
    private val eventSource: String,
    private val onRefreshNewsFeed: () -> Unit,
) : suspend (CoroutineScope) -> Job? {

    override suspend fun invoke(coroutineScope: CoroutineScope): Job? {
        with(coroutineScope) {
            // Connectivity is read once, before the feed requests start.
            val isNetworkConnected = NetworkUtils.IS_NETWORK_CONNECTED

            // Both requests start before any await, so they run at the same time as the AppLovin
            // request.
            val newsResponseDeferred = async { feedUseCase.getNews(eventSource = eventSource) }
            val adResponseDeferred = async { feedUseCase.getNativeAd(eventSource = eventSource) }
            // AppLovin ads are only requested while online.
            val applovinFeedDeferred =
                if (isNetworkConnected) {
                    async { feedUseCase.loadAppLovinAds(eventSource, onRefreshNewsFeed) }
                } else {
                    null
                }

            // News is sent first; the ad results are handled only after this, so they apply on top
            // of the news-filled state.
            when (val newsResponse = newsResponseDeferred.await()) {
                is Result.Success -> {
                    newsResponse.data?.let {
                        with(feedUseCase) { feedState.replacePlaceHolders(it) }
                    }
                    scope.send(Result.Success(feedUseCase.feedState.value))
                }

                is Result.Error -> {
                    // On error the current feed state still goes out with the message, so the
                    // screen keeps what it already had.
                    scope.send(Result.Error(newsResponse.message ?: "Unexpected error occurred", feedUseCase.feedState.value))
                }

                is Result.Loading -> {
                }
            }
            launch(Dispatchers.IO, block = NativeAdsFeedUpdate(adResponseDeferred, scope, feedUseCase))
            // Null when offline; otherwise the job collects the AppLovin flow until that flow
            // ends.
            return applovinFeedDeferred?.let { deferred ->
                launch(Dispatchers.IO) {
                    deferred.await().collect(AppLovinFeedAdCollector(scope, feedUseCase, this, eventSource))
                }
            }
        }
    }
}
