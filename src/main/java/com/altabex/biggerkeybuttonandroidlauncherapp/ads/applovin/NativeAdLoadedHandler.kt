/*
 * Handles a native ad load for one placement. It takes a request id, tracks a load event with
 * latency and network speed, and then stores the ad at the front of the shared ad list. Only after
 * that does it notify the listener, so the callback runs once the new ad is already published.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.applovin.mediation.MaxAd
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.NetworkUtils
import timber.log.Timber

internal suspend fun ApplovinNativeAdManager.handleNativeAdLoaded(
    nativeAd: MaxAd,
    listener: ApplovinNativeAdManager.NativeAdListener
) {
        // The popped id is used both in the load event and in the stored NativeAdInfo. This lets
        // later revenue and removal logic match the ad by this id.
        val adRequestId = popAdRequestId()
            val networkName = nativeAd.networkName.toString()
    val adUnitID = nativeAd.adUnitId
    val IS_AD_AVAILABLE = "false"
    val adLoadedEventParams = mapOf(
        "adUnitID" to adUnitID,
        "placement" to listener.placementName,
        "placementId" to listener.placementId.toString(),
        "ad_network" to networkName,
        "latency" to nativeAd.requestLatencyMillis.toString(),
        "adtype" to "native",
        "networkSpeed" to NetworkUtils.DOWN_SPEED.toString(),
        "ad_request_id" to adRequestId,
        "isMonetized" to IS_AD_AVAILABLE,
    )

    val eventSource = listener.eventSource
    trackEvent(eventSource, "applovin_native_ad_loaded", adLoadedEventParams,  "Load", "Info", "Passive")


    val currentTime = System.currentTimeMillis()
    // A copy is built and assigned as a whole instead of mutating the current list. Index 0 keeps
    // the newest ad first.
    val updatedList = _nativeAds.value.toMutableList().apply {
        add(
            0,
            ApplovinNativeAdManager.NativeAdInfo(
                listener.placementId,
                listener.placementName,
                nativeAd,
                adRequestId,
                currentTime
            )
        )
    }
    _nativeAds.value = updatedList

    // Runs after the assignment above, so the callback already sees the new ad in the list.
    listener.onResponseCallback.invoke()

    Timber.d("[APPLOVIN TRACKING] Native Ad loaded | adRequestId - $adRequestId | adUnitID  ${nativeAd.adUnitId} " +
            "| creative id ${nativeAd.creativeId} | eventSource - $eventSource | placement - ${listener.placementName} | placementId - ${listener.placementId} | native ads - $nativeAds")
}
