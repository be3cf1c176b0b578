/*
 * Starts a native ad load for one placement. It registers a new request id, looks up the
 * placement's loader in nativePlacementAdsInfoMap and attaches load and revenue listeners. It then
 * sets custom data, logs and tracks a request event, and calls loadAd. If the placement has no
 * entry or no loader, nothing is tracked or loaded, but the request id is still added.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.altabex.biggerkeybuttonandroidlauncherapp.utility.NetworkUtils
import timber.log.Timber

suspend fun ApplovinNativeAdManager.requestNativeAd(
    placement: ApplovinUtil.NativeAdPlacement,
    eventSource: String,
) {
    val placementId = placement.placementId
    val placementName = placement.placementName
    val adRequestId = generateAdRequestId()
    addAdRequestId(adRequestId)

    this.nativePlacementAdsInfoMap[placementId]?.apply {
        val maxNativeAd = nativeAdLoader
        if (maxNativeAd != null) {
            // The count rises before the listener is set, and the lambda passed to
            // NativeAdListener lowers it again.
            adsRequestsInProgress++
            maxNativeAd.setNativeAdListener(
                NativeAdListener(placementId, placementName, eventSource) {
                    adsRequestsInProgress--
                },
            )
            maxNativeAd.setRevenueListener(
                NativeAdRevenueListener(
                    placementId,
                    placementName,
                    eventSource,
                ),
            )
            // The custom data is built from the same adRequestId that appears in the tracked
            // parameters.
            maxNativeAd.setCustomData(getCustomData(adRequestId))
            val adUnitId = maxNativeAd.adUnitId
            val paramsMap = mapOf(
                "adUnitID" to adUnitId,
                "placement" to placementName,
                "placementId" to placementId.toString(),
                "adtype" to "native",
                "networkSpeed" to NetworkUtils.DOWN_SPEED.toString(),
                "ad_request_id" to adRequestId,
                "isMonetized" to "false",
            )
            Timber.d(
                "[APPLOVIN TRACKING] Native Ad requested | adRequestId - $adRequestId | adUnitID  ${maxNativeAd.adUnitId} | eventSource - $eventSource | placement - $placementName | placementId - $placementId",
            )
            trackEvent(
                eventSource,
                "applovin_native_ad_requested",
                paramsMap,
                "Request",
                "Info",
                "Passive",
            )
            // The load runs last, after the listeners and custom data are set.
            maxNativeAd.loadAd()
        }
    }
}
