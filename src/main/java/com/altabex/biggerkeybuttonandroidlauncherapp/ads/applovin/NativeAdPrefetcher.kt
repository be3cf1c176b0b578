/*
 * Ensures a placement has a native ad loader, asks calculateAdsNeeded how many ads are missing,
 * and issues one requestNativeAd call for each missing ad.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import timber.log.Timber

internal fun ApplovinNativeAdManager.prefetchNativeAdsFor(
    placement: ApplovinUtil.NativeAdPlacement,
    adsToRequest: Int,
    eventSource: String
) {
    val placementId = placement.placementId
    val placementName = placement.placementName
    val nativeAdInfo = nativePlacementAdsInfoMap[placementId]

    // A loader is created when the placement has no entry at all, or when its entry holds no
    // loader.
    if (nativeAdInfo?.nativeAdLoader  == null) {
        createNativeAdLoader(
            placementId = placementId,
            placementName = placementName,
            adId = placement.adId
        )
    }

    val totalAdsNeeded = calculateAdsNeeded(placement, adsToRequest)

    // A zero or negative count returns early, so no request is made.
    if (totalAdsNeeded <= 0) {
        Timber.d("[APPLOVIN TRACKING] No ads needed for placementId=$placementId")
        return
    }

    repeat(totalAdsNeeded) {
        requestNativeAd(placement, eventSource)
    }
}
