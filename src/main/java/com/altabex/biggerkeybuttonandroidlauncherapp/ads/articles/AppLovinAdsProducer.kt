/*
 * Bridges AppLovin native ad callbacks into a callbackFlow's ProducerScope. A Success event sends
 * its ad view. An Error event sends a Result.Error and closes the channel. A refresh event calls
 * onRefreshNewsFeed. The loader is created for the placement found from eventSource, then
 * mediatedAdCount loads start. The producer suspends in awaitClose until the channel closes or the
 * collector cancels, and AppLovinAdsRelease then destroys the placement's ads.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.solrenex.common.result.Result
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager.ApplovinNativeAdEvent
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import timber.log.Timber

/**
 * Body of the callback flow that loads AppLovin native ads for an event source
 * and releases them once the flow is closed.
 */
internal class AppLovinAdsProducer(
    private val eventSource : String,
    private val useCase: GetFeedUseCase,
    private val onRefreshNewsFeed: () -> Unit
) : suspend (ProducerScope<Result<MaxNativeAdView>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Result<MaxNativeAdView>>) {
        val placement = ApplovinUtil.NativeAdPlacement.getPlacementByEventSource(eventSource)
        val applovinNativeAdEventHandler: (ApplovinNativeAdEvent) -> Unit = { nativeAdsEvent ->
            when(nativeAdsEvent) {
                is ApplovinNativeAdEvent.Success -> {
                    Timber.d("Native Ads :: state success")
                    // trySend is needed because the handler is a plain callback; a send into a
                    // closed or full channel fails and is dropped.
                    scope.trySend(Result.Success(data = nativeAdsEvent.nativeAdView))
                }

                is ApplovinNativeAdEvent.Error -> {
                    // If the error or its message is null, the message is built from the
                    // placement's name and id.
                    val errMsg: String = nativeAdsEvent.error?.message ?: run {
                        val placementName = placement.placementName
                        val placementId = placement.placementId
                        "Failed to load applovin native ads for placement $placementName and placement id $placementId"
                    }
                    Timber.d("Native Ads :: state error $errMsg")
                    val isClosedForSend: ChannelResult<Unit> = scope.trySend(
                        Result.Error<MaxNativeAdView>(
                            message = "Ad load failed for unit ${placement.adId}: $errMsg"
                        )
                    )
                    val isClosed: Boolean = isClosedForSend.isFailure
                    // Closing after the first error ends the flow: later Success events fail
                    // trySend, and awaitClose runs the release.
                    scope.close()
                }

                ApplovinNativeAdEvent.RefreshNativeAd -> {
                    onRefreshNewsFeed()
                }
            }
        }
        // The handler must be registered with the loader before any load starts, or early events
        // would have no handler to reach.
        useCase.applovinNativeAdManager.createNativeAdLoader(placement, eventSource, applovinNativeAdEventHandler)
        // For example, with mediatedAdCount 3, loadNativeAd runs three times on the same loader,
        // so up to three Success events can arrive.
        repeat(useCase.mediatedAdCount) { useCase.applovinNativeAdManager.loadNativeAd() }
        scope.awaitClose(AppLovinAdsRelease(useCase, placement))
    }
}
