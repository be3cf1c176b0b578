/*
 * Turns one native-ad load event into one message on a producer channel and then closes that
 * channel, so whatever reads the channel gets a single result: a list of feed items on success, or
 * an error with an empty list.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.result.Result
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdFeedItem
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsEvent
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsPlacement

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

internal class NativeAdFeedCallback(
    private val scope: ProducerScope<Result<List<NativeAdFeedItem>>>,
    private val nativeAdsPlacement: NativeAdsPlacement,
) : (NativeAdsEvent) -> Unit {
    override fun invoke(nativeAdsEvent: NativeAdsEvent) {
        if (nativeAdsEvent is NativeAdsEvent.Success) {
            Timber.d("Native Ads :: state success")
            val nativeAd = nativeAdsEvent.ad
            // Each ad in the response becomes one feed item that carries the response-wide
            // impression URL; for example, a response with 3 ads gives 3 items that share one URL.
            scope.trySend(Result.Success(
                nativeAd.ads.map { ad ->
                    NativeAdFeedItem(
                        nativeAd = ad,
                        nativeAdUnitImpressionUrl = nativeAd.adUnitImpressionURL,
                    )
                }
            ))
            // Closing the channel lets the producer's awaitClose return, which ends the flow after
            // this one result.
            scope.close()
        } else if (nativeAdsEvent is NativeAdsEvent.Error) {
            // The error's name is used when there is one; only a null error falls back to the text
            // naming the placement.
            val errorMessage = nativeAdsEvent.error?.name ?: "Failed to load native ads for " +
                "placement ${nativeAdsPlacement.placementName} and placement id ${nativeAdsPlacement.placementId}"
            Timber.d("Native Ads :: state error $errorMessage")
            // trySend does not suspend; if the channel is already closed, the result is dropped
            // rather than thrown.
            scope.trySend(Result.Error(errorMessage, emptyList()))
            scope.close()
        }
    }
}
