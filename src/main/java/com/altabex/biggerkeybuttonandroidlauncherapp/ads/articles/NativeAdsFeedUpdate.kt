/*
 * Waits for a native-ad load started elsewhere and, on success, puts the ads into the feed use
 * case's shared feed state in place of its placeholders, then sends the whole updated feed on the
 * channel; an error or a loading result sends nothing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.result.Result
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdFeedItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope

internal class NativeAdsFeedUpdate(
	private val adsDeferred: Deferred<Result<List<NativeAdFeedItem>>>,
	private val channel: ProducerScope<Result<List<FeedItemState>>>,
	private val getFeedUseCase: GetFeedUseCase,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(coroutineScope: CoroutineScope) {
		// await suspends until the ad load finishes.
		when (val result = adsDeferred.await()) {
			is Result.Success -> {
				// A success with null data skips the replacement, but the current feed is still
				// sent.
				result.data?.let {
					with(getFeedUseCase) { feedState.replacePlaceHolders(it) }
				}
				channel.send(Result.Success(getFeedUseCase.feedState.value))
			}
			is Result.Error -> Unit
			is Result.Loading -> Unit
		}
	}
}
