/*
 * Runs a native-ad channel: it picks the placement from the event source and the fallback flag,
 * asks the feed use case to load ads with a callback that writes to the channel, and then suspends
 * until the channel is closed.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.result.Result
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdFeedItem
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsPlacement
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class NativeAdFeedProducer(
	private val eventSource: String,
	private val fallback: Boolean,
	private val getFeedUseCase: GetFeedUseCase,
) : suspend (ProducerScope<Result<List<NativeAdFeedItem>>>) -> Unit {
	override suspend fun invoke(scope: ProducerScope<Result<List<NativeAdFeedItem>>>) {
		try {
			val nativeAdsPlacement = NativeAdsPlacement.getNativeAdsPlacement(
				eventSource,
				fallback
			)
			getFeedUseCase.getNativeAdsUseCase(
				nativeAdsPlacement = nativeAdsPlacement,
				eventSource = eventSource,
				adCount = getFeedUseCase.yAdCount.toString(),
				callback = NativeAdFeedCallback(scope, nativeAdsPlacement)
			)
		} catch (e: Exception) {
			// A failure while choosing the placement or starting the load sends an error result,
			// then closes the channel with the exception as its cause.
			scope.trySend(Result.Error(e.message ?: "Unexpected error occurred", emptyList()))
			scope.close(e)
		}
		// Keeps the producer running until the callback or the catch closes the channel, so the
		// callback's later send still finds it open.
		scope.awaitClose(NativeAdFeedClose)
	}
}
