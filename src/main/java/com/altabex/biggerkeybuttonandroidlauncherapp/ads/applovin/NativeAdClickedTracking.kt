/*
 * Sends a click event for a native ad: it looks up the request id the manager holds for this
 * placement and ad, gathers the ad unit, network and placement fields, passes them to the
 * manager's trackEvent, then writes a debug log line.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.applovin.mediation.MaxAd
import timber.log.Timber

/**
 * Tracks native ad click events.
 */
internal fun trackNativeAdClicked(
    manager: ApplovinNativeAdManager,
    listener: ApplovinNativeAdManager.NativeAdListener,
    nativeAd: MaxAd
) {
    // Falls back to the literal "unknown" when the manager has no id for this placement and ad.
    val adRequestId = manager.getAdRequestIdForPlacement(listener.placementId, nativeAd) ?: "unknown"

    val adNetwork = nativeAd.networkName.toString()
    val adUnitId = nativeAd.adUnitId

    val params = mapOf(
        "adUnitID" to adUnitId,
        "placement" to listener.placementName,
        "placementId" to listener.placementId.toString(),
        "ad_network" to adNetwork,
        "adtype" to "native",
        "ad_request_id" to adRequestId,
        "isMonetized" to "false"
    )

    manager.trackEvent(listener.eventSource, "applovin_native_ad_clicked", params, "Click", "Info", "Active")

    Timber.d("[APPLOVIN TRACKING] Native Ad clicked  | adRequestId - $adRequestId | eventSource - ${listener.eventSource} | placement - ${listener.placementName} | placementId - ${listener.placementId}")
}
