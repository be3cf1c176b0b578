/*
 * Reports that a native ad has expired: it reads the ad's request id, removes the ad from the
 * manager, then sends an expiry event that also carries request latency and the current download
 * speed. The id is read before removeExpiredAd runs, so the lookup sees the manager's state before
 * the ad is dropped.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.applovin.mediation.MaxAd
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.NetworkUtils
import timber.log.Timber

/**
 * Handles native ad expiration tracking and cleanup.
 */
internal fun trackNativeAdExpired(
    manager: ApplovinNativeAdManager,
    listener: ApplovinNativeAdManager.NativeAdListener,
    nativeAd: MaxAd
) {
    val adRequestId = manager.getAdRequestIdForPlacement(listener.placementId, nativeAd) ?: "unknown"

    // Remove the ad since it's expired
    manager.removeExpiredAd(listener.placementId, nativeAd)

    val adNetwork = nativeAd.networkName.toString()
    val adUnitId = nativeAd.adUnitId

    // Compared with the click event, this map adds "latency" from the ad's request latency and
    // "networkSpeed" from NetworkUtils.DOWN_SPEED, both converted to strings.
    val params = mapOf(
        "adUnitID" to adUnitId,
        "placement" to listener.placementName,
        "placementId" to listener.placementId.toString(),
        "ad_network" to adNetwork,
        "latency" to nativeAd.requestLatencyMillis.toString(),
        "adtype" to "native",
        "networkSpeed" to NetworkUtils.DOWN_SPEED.toString(),
        "ad_request_id" to adRequestId,
        "isMonetized" to "false"
    )

    manager.trackEvent(listener.eventSource, "applovin_native_ad_expired", params, "Expire", "Info", "Passive")

    Timber.d("[APPLOVIN TRACKING] Native Ad expired | adRequestId - $adRequestId | adUnitID  ${nativeAd.adUnitId} | creative id ${nativeAd.creativeId} | eventSource - ${listener.eventSource} | placement - ${listener.placementName} | placementId - ${listener.placementId}")
}
