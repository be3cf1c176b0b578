/*
 * Wraps ApplovinNativeAdManager for the view model. createAndLoadNativeAd first sets up the loader
 * with the placement, screen name and event callback, then starts loading. An exception from
 * either step is logged and reported through the same callback as a bare Error event, so the
 * caller gets failures as events rather than exceptions. destroy and destroyAds pass the placement
 * id on unchanged.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager.ApplovinNativeAdEvent
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil.NativeAdPlacement
import javax.inject.Inject
import timber.log.Timber

class GetApplovinNativeUseCase @Inject constructor(
    private val applovinNativeAdManager: ApplovinNativeAdManager,
) {

    private fun createNativeAdLoader(
        nativeAdPlacement: NativeAdPlacement,
        currentScreenName: String,
        applovinNativeAdEvent: (ApplovinNativeAdEvent) -> Unit
    ) {
        // A failure here is reported, but createAndLoadNativeAd still goes on to call
        // loadNativeAd.
        try {
            applovinNativeAdManager.createNativeAdLoader(
                nativeAdPlacement = nativeAdPlacement,
                currentScreenName = currentScreenName,
                applovinNativeAdEvent = applovinNativeAdEvent
            )
        } catch (e: Exception) {
            Timber.e(e)
            applovinNativeAdEvent.invoke(ApplovinNativeAdEvent.Error())
        }
    }

    private fun loadNativeAd(
        applovinNativeAdEvent: (ApplovinNativeAdEvent) -> Unit
    ) {
        try {
            applovinNativeAdManager.loadNativeAd()
        } catch (e: Exception) {
            Timber.e(e)
            applovinNativeAdEvent.invoke(ApplovinNativeAdEvent.Error())
        }
    }

    fun createAndLoadNativeAd(
        nativeAdPlacement: NativeAdPlacement,
        eventSource: String,
        applovinNativeAdEvent: (ApplovinNativeAdEvent) -> Unit
    ) {
        Timber.v("GetApplovinNativeUseCase current thread is ${Thread.currentThread()}")
        // eventSource is passed on as currentScreenName, and the loader is created before loading
        // starts.
        createNativeAdLoader(nativeAdPlacement, eventSource) { applovinNativeAdEvent.invoke(it) }
        loadNativeAd { applovinNativeAdEvent.invoke(it) }
    }

    fun destroy(placementId: Int) {
        applovinNativeAdManager.destroy(placementId)
    }

    fun destroyAds(placementId: Int) {
        applovinNativeAdManager.destroyAds(placementId)
    }
}
