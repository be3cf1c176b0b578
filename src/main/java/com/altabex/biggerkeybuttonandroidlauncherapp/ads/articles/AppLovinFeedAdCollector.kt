/*
 * Collects the AppLovin native ad flow into the feed. Each loaded ad view replaces placeholders in
 * feedUseCase.feedState, and then the whole state is sent on the feed's channel. On an error it
 * falls back to getNativeAd and fills the MaxAdPlaceholder slots with the result. Loading results
 * send nothing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.solrenex.common.MaxAdPlaceholder
import com.solrenex.common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class AppLovinFeedAdCollector(
    private val scope: ProducerScope<Result<List<FeedItemState>>>,
    private val feedUseCase: GetFeedUseCase,
    private val launchScope: CoroutineScope,
    private val eventSource: String
) : FlowCollector<Result<MaxNativeAdView>> {

    override suspend fun emit(result: Result<MaxNativeAdView>) {
        when (result) {
            is Result.Success -> {
                val feedState = listOf(MaxAdAsFeedItem(result.data!!))
                result.data?.let {
                    with(feedUseCase) { this.feedState.replacePlaceHolders(feedState) }
                }
                // The full current feed state is sent, not only the new ad.
                scope.send(Result.Success(feedUseCase.feedState.value))
            }

            is Result.Error -> {
                // Fall back to native ads when the Max ad fails to load.
                val deferredAds = launchScope.async {
                    // The collector waits for this fallback before it sends, so later flow results
                    // wait behind it.
                    feedUseCase.getNativeAd(eventSource, true)
                }
                deferredAds.await().data?.let {
                    with(feedUseCase) { feedState.replacePlaceHolders(it, MaxAdPlaceholder::class) }
                }
                // The state is sent even when the fallback returned no data.
                scope.send(Result.Success(feedUseCase.feedState.value))
            }

            is Result.Loading -> {}
        }

    }
}
