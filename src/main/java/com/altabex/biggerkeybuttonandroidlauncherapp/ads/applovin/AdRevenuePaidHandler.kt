/*
 * Records a paid native ad as both an impression and a revenue event, then marks its request as
 * having had an impression. The request id and ad slot id come from stored lookups, with "unknown"
 * as the fallback. Both events go through trackEvent under the listener's eventSource.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.applovin.mediation.MaxAd
import timber.log.Timber

internal fun ApplovinNativeAdManager.handleAdRevenuePaid(
    ad: MaxAd,
    listener: ApplovinNativeAdManager.NativeAdRevenueListener
) {
    // Look up the adRequestId for this placement and ad
            val adRequestId = getAdRequestIdForPlacement(listener.placementId, ad) ?: "unknown"
    // Revenue is sent as the string form of the SDK value, not as a number.
    val adRevenue = ad.revenue.toString()
            val IS_AD_AVAILABLE = "false"
            val networkName = ad.networkName.toString()
            
            // Get adSlotId from stored map
            val adSlotId = adSlotIdsMap[adRequestId] ?: "unknown"

            // Fire impression event
            val impressionEventParams = mapOf(
                "adUnitID" to ad.adUnitId,
                "placement" to listener.placementName,
                "placementId" to listener.placementId.toString(),
                "ad_network" to networkName,
                "adtype" to "native",
                "ad_request_id" to adRequestId,
                "isMonetized" to IS_AD_AVAILABLE,
                "adSlotId" to adSlotId
            )
    // The impression event is fired from the revenue callback, so each revenue-paid callback
    // produces exactly one impression event.
    val eventSource = listener.eventSource
    trackEvent(eventSource, "applovin_native_ad_impression", impressionEventParams, "Impression", "Info", "Active")
    Timber.d("[APPLOVIN TRACKING] Native Ad impression seen | adRequestId - $adRequestId | adUnitID  ${ad.adUnitId} | creative id ${ad.creativeId} | eventSource - $eventSource | placement - ${listener.placementName} | placementId - ${listener.placementId} | adRequestId - $adRequestId")
            
            // Unlike the impression parameters, the revenue parameters carry no adSlotId and
            // always set isMonetized to "true".
            val adRevenueParams = mapOf(
                "adUnitID" to ad.adUnitId,
                "revenue" to adRevenue,
                "ad_network" to networkName,
                "placement" to listener.placementName,
                "placementId" to listener.placementId.toString(),
                "adtype" to "native",
                "ad_request_id" to adRequestId,
                "isMonetized" to "true",

            )
            Timber.d("[APPLOVIN TRACKING][ADD_SLOT] [NATIVE_TRACKING] Native Ad revenue paid | adRequestId - $adRequestId | rev: $adRevenue | adSlotId: $adSlotId | creative id ${ad.creativeId} | ad_network: $networkName | eventSource - $eventSource | placement - ${listener.placementName} | placementId - ${listener.placementId}")
            trackEvent(eventSource, "applovin_revenue_paid", adRevenueParams, "System", "Info", "Passive")
    // This runs only after both events are tracked. If no request id was found, the mark is
    // recorded under the key "unknown".
    markImpressionFired(adRequestId)
}
