/*
 * Receives AppLovin MAX callbacks for one interstitial placement. It turns each one into an
 * EventTracker event carrying the ad unit, placement, network and request id, plus a debug log. It
 * also keeps the placement's state in the manager. Load and display failures clear isAdRequested,
 * and a load stamps the load time. Hiding or a display failure calls the manager's dismiss
 * handler, then destroys the ad and requests a new one. A load failure calls the dismiss handler
 * but starts no reload. Every event it sends carries isMonetized "false".
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial

import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxNetworkResponseInfo
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.LifecycleSafetyHandler
import com.solrenex.common.utility.NetworkUtils

import java.util.Date

import timber.log.Timber

/**
 * onAdLoaded writes to adPlacementInfo directly, while the failure callbacks look up the entry in
 * manager.adsMap by placementName; adPlacementInfo also supplies the ad_request_id of every event.
 */
class InterstitialAdListener(
    private val adPlacementInfo: ApplovinInterstitialAdManager.InterstitialPlacementAdInfo,
    private val interstitialAdPlacement: ApplovinUtil.InterstitialAdPlacement,
    private val eventSource: String,
    private val manager: ApplovinInterstitialAdManager,
    private val context: Context
) : MaxAdListener {

    /**
     * The positional arguments after the params map are event type, importance and activity level,
     * the same order EasyLauncherApplication passes by name; a click is Click/Info/Active.
     */
    override fun onAdClicked(ad: MaxAd) {
        val adNetworkName = ad.networkName
        val eventParams = mapOf(
            "adUnitID" to ad.adUnitId,
            "placement" to interstitialAdPlacement.placementName,
            "placementId" to interstitialAdPlacement.placementId.toString(),
            "ad_network" to adNetworkName,
            "adtype" to "interstitial",
            "ad_request_id" to adPlacementInfo.adRequestId,
            "isMonetized" to "false"
        )
        manager.eventTracker.trackEvent(
            "applovin_interstitial_ad_clicked",
            eventSource,
            eventParams,
            "Click",
            "Info",
            "Active"
        )
        Timber.d("[APPLOVIN INTERSTITIAL TRACKING] ad clicked | adUnitID  ${ad.adUnitId} | eventSource - $eventSource | network: $adNetworkName | ad request id: ${adPlacementInfo.adRequestId}")
    }

    /**
     * Clears isAdRequested on the placement's adsMap entry first; a missing entry is skipped.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        manager.adsMap[interstitialAdPlacement.placementName]?.let {
            it.isAdRequested = false
        }
        val errorMessage = error.message
        val errorCode = error.code.toString()
        val adNetworkName = ad.networkName
        val pubMedNetworkErrorCode = error.mediatedNetworkErrorCode
        val pubMedNetworkErrorMessage = error.mediatedNetworkErrorMessage
        Timber.d("[APPLOVIN INTERSTITIAL TRACKING] ad failed to show | error - $errorMessage | eventSource - $eventSource | network: $adNetworkName | waterfall - ${error.waterfall} | ad request id: ${adPlacementInfo.adRequestId}")

        // Stays empty when the error has no waterfall or no response in it is FAILED_TO_LOAD.
        var mediatedNetwork = "" // Default value for mediatedNetwork
        error.waterfall?.let { waterfallInfo ->
            // Log the general waterfall details
            Timber.d("Waterfall Name: ${waterfallInfo.name} and Test Name: ${waterfallInfo.testName}")
            Timber.d("Waterfall latency was: ${waterfallInfo.latencyMillis} milliseconds")

            val networkResponses: List<MaxNetworkResponseInfo> = waterfallInfo.networkResponses
            // Find and log the first network with a failed ad load state
            networkResponses.find { it.adLoadState == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD }?.let { networkResponseInfo ->
                mediatedNetwork = if (networkResponseInfo.adLoadState == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) networkResponseInfo.mediatedNetwork.name else ""
                // Only the first failed response is logged and used; any later failed networks are
                // not reported.
                Timber.d("Network -> ${networkResponseInfo.mediatedNetwork}...latency: ${networkResponseInfo.latencyMillis} milliseconds...credentials: ${networkResponseInfo.credentials}...error: ${networkResponseInfo.error}")
            }
        }

        // Unlike the load-failure event, this one reports both ad_network (the network of the ad
        // that failed to show) and mediatedNetworkName (the first network that failed to load in
        // the waterfall).
        val eventParams = mapOf(
            "adUnitID" to ad.adUnitId,
            "ad_network" to adNetworkName,
            "placement" to interstitialAdPlacement.placementName,
            "placementId" to interstitialAdPlacement.placementId.toString(),
            "errorCode" to errorCode,
            "error" to errorMessage,
            "mediatedNetworkErrorCode" to pubMedNetworkErrorCode.toString(),
            "mediatedNetworkErrorMessage" to pubMedNetworkErrorMessage,
            "mediatedNetworkName" to mediatedNetwork,
            "adtype" to "interstitial",
            "networkSpeed" to NetworkUtils.DOWN_SPEED.toString(),
            "ad_request_id" to adPlacementInfo.adRequestId,
            "isMonetized" to "false"
        )
        // Failures go out as Error/Error/Passive, unlike the Info events of the other callbacks.
        manager.eventTracker.trackEvent(
            "applovin_interstitial_ad_failed_to_show",
            eventSource,
            eventParams,
            "Error",
            "Error",
            "Passive"
        )

        // The dismiss handler runs first, then destroyAndLoadNewAd with this listener's context;
        // onAdHidden repeats the same two calls in the same order.
        manager.handleAdDismissCallBack()
        manager.destroyAndLoadNewAd(context, interstitialAdPlacement, eventSource)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val adNetworkName = ad.networkName
        val eventParams = mapOf(
            "adUnitID" to ad.adUnitId,
            "placement" to interstitialAdPlacement.placementName,
            "placementId" to interstitialAdPlacement.placementId.toString(),
            "ad_network" to adNetworkName,
            "adtype" to "interstitial",
            "ad_request_id" to adPlacementInfo.adRequestId,
            "isMonetized" to "false"
        )
        Timber.d("[APPLOVIN INTERSTITIAL TRACKING] impression seen | adUnitID  ${ad.adUnitId} | eventSource - $eventSource | network: $adNetworkName  | placement: ${interstitialAdPlacement.placementName} | ad request id: ${adPlacementInfo.adRequestId}")
        // Records the shown ad's network in LifecycleSafetyHandler.currentNetwork before the
        // impression is tracked.
        LifecycleSafetyHandler.currentNetwork = adNetworkName
        // Sent as Impression/Info/Passive.
        manager.eventTracker.trackEvent(
            "applovin_interstitial_ad_impression",
            eventSource,
            eventParams,
            "Impression",
            "Info",
            "Passive"
        )
    }

    /**
     * Tracked as an active Click, like onAdClicked, then handled like a display failure.
     */
    override fun onAdHidden(ad: MaxAd) {
        val adNetworkName = ad.networkName
        val eventParams = mapOf(
            "adUnitID" to ad.adUnitId,
            "placement" to interstitialAdPlacement.placementName,
            "placementId" to interstitialAdPlacement.placementId.toString(),
            "ad_network" to adNetworkName,
            "adtype" to "interstitial",
            "ad_request_id" to adPlacementInfo.adRequestId,
            "isMonetized" to "false"
        )
        manager.eventTracker.trackEvent(
            "applovin_interstitial_ad_hidden",
            eventSource,
            eventParams,
            "Click",
            "Info",
            "Active"
        )
        Timber.d("[APPLOVIN INTERSTITIAL TRACKING] ad hidden | adUnitID  ${ad.adUnitId} | eventSource - $eventSource | network: $adNetworkName | ad request id: ${adPlacementInfo.adRequestId}")
        manager.handleAdDismissCallBack()
        manager.destroyAndLoadNewAd(context, interstitialAdPlacement, eventSource)
    }

    /**
     * No MaxAd exists here, so only adUnitId is given and ad_network must come from the waterfall.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        manager.adsMap[interstitialAdPlacement.placementName]?.let {
            it.isAdRequested = false
        }
        val errorMessage = error.message
        val errorCode = error.code.toString()
        val pubMedNetworkErrorCode = error.mediatedNetworkErrorCode
        val pubMedNetworkErrorMessage = error.mediatedNetworkErrorMessage
        Timber.d("[APPLOVIN INTERSTITIAL TRACKING] ad failed to load | error - $errorMessage | eventSource - $eventSource | waterfall - ${error.waterfall} | ad request id: ${adPlacementInfo.adRequestId}")

        var mediatedNetwork = "" // Default value for mediatedNetwork
        error.waterfall?.let { waterfallInfo ->
            // Log the general waterfall details
            Timber.d("Waterfall Name: ${waterfallInfo.name} and Test Name: ${waterfallInfo.testName}")
            Timber.d("Waterfall latency was: ${waterfallInfo.latencyMillis} milliseconds")

            val networkResponses: List<MaxNetworkResponseInfo> = waterfallInfo.networkResponses

            // Find and log the first network with a failed ad load state
            networkResponses.find { it.adLoadState == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD }?.let { networkResponseInfo ->
                mediatedNetwork = networkResponseInfo.mediatedNetwork.name
                Timber.d("Network -> ${networkResponseInfo.mediatedNetwork}...latency: ${networkResponseInfo.latencyMillis} milliseconds...credentials: ${networkResponseInfo.credentials}...error: ${networkResponseInfo.error}")
            }
        }

        val eventParams = mapOf(
            "adUnitID" to adUnitId,
            "placement" to interstitialAdPlacement.placementName,
            "placementId" to interstitialAdPlacement.placementId.toString(),
            "errorCode" to errorCode,
            "error" to errorMessage,
            "mediatedNetworkErrorCode" to pubMedNetworkErrorCode.toString(),
            "mediatedNetworkErrorMessage" to pubMedNetworkErrorMessage,
            "ad_network" to mediatedNetwork,
            "adtype" to "interstitial",
            "networkSpeed" to NetworkUtils.DOWN_SPEED.toString(),
            "ad_request_id" to adPlacementInfo.adRequestId,
            "isMonetized" to "false"
        )

        manager.eventTracker.trackEvent(
            "applovin_interstitial_ad_failed_to_load",
            eventSource,
            eventParams,
            "Error",
            "Error",
            "Passive"
        )

        // Only the dismiss handler runs; unlike a display failure, no destroy and reload is
        // started here.
        manager.handleAdDismissCallBack()
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Clearing the request flag on success lets the placement be requested again later.
        adPlacementInfo.isAdRequested = false
        // Milliseconds since the epoch; DestroyInterstitialAd resets the value to 0.
        adPlacementInfo.adLoadTime = Date().time
        val eventParams = mapOf(
            "adUnitID" to ad.adUnitId,
            "ad_network" to ad.networkName,
            "placement" to interstitialAdPlacement.placementName,
            "placementId" to interstitialAdPlacement.placementId.toString(),
            "adtype" to "interstitial",
            "networkSpeed" to NetworkUtils.DOWN_SPEED.toString(),
            "ad_request_id" to adPlacementInfo.adRequestId,
            "isMonetized" to "false"
        )
        Timber.d("[APPLOVIN INTERSTITIAL TRACKING] ad loaded | adUnitID  ${ad.adUnitId} | eventSource - $eventSource | network: ${ad.networkName} | ad request id: ${adPlacementInfo.adRequestId}")
        // Sent as Load/Info/Passive.
        manager.eventTracker.trackEvent(
            "applovin_interstitial_ad_loaded",
            eventSource,
            eventParams,
            "Load",
            "Info",
            "Passive"
        )
    }
}
