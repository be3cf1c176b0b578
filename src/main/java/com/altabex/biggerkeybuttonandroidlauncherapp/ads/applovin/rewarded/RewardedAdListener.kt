/*
 * Reports the lifecycle of an AppLovin MAX rewarded ad to analytics and drives the owning
 * manager's state. The MAX SDK invokes the listener's callbacks. Each callback builds a parameter
 * map from the ad, the manager's current placement and the request id held in the placement info,
 * writes a Timber debug line and sends one named event through the manager's event tracker. The
 * load and failure callbacks also update shared state: the per-placement adRequested flag and the
 * manager's _isLoading value. Hiding an ad or failing to show it hands control back to the
 * manager, which runs its dismiss callback and then destroys and reloads the ad; a failed load
 * only runs the dismiss callback.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.rewarded

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import timber.log.Timber
import java.util.Date

/**
 * Listener bound to one placement's info, the manager that owns it, and a Context that is passed
 * back to the manager when it reloads. Placement name and id are read from
 * manager.rewardedAdPlacement on every callback, not from adPlacementInfo, so they reflect
 * whatever placement the manager holds at that moment.
 */
class RewardedAdListener(
        private val adPlacementInfo: ApplovinRewardedAdManager.RewardedPlacementAdInfo,
        private val manager: ApplovinRewardedAdManager,
        private val context: Context
) : MaxRewardedAdListener {
    /**
     * Runs when the ad is shown and records an impression event. placementId is converted with
     * toString so every param value is a string, and isMonetized is the literal string "false"
     * here and in every other event.
     */
    override fun onAdDisplayed(maxAd: MaxAd) {
        val networkName = maxAd.networkName
        val placementId: String = manager.rewardedAdPlacement.placementId.toString()
        val adUnitID = maxAd.adUnitId
        val placement: String =
                manager.rewardedAdPlacement.placementName
        val reqId = adPlacementInfo.adRequestId

        val param = mapOf(
            "adUnitID" to adUnitID,
            "placement" to placement,
            "placementId" to placementId,
            "ad_network" to networkName,
            "adtype" to "rewarded",
            "ad_request_id" to reqId,
            "isMonetized" to "false"
        )

        Timber.d(
            "[APPLOVIN REWARDED TRACKING] impression seen | adUnitID  ${maxAd.adUnitId} | eventSource - ${manager.eventSource} | network: $networkName " +
                    " | placement: ${manager.rewardedAdPlacement.placementName}" +
                    " | ad request id: ${adPlacementInfo.adRequestId}"
        )
        manager.eventTracker.trackEvent(
            eventName = "applovin_rewarded_ad_impression",
            eventSource = manager.eventSource,
            params = param,
            category = "Impression",
            area = "Info",
            lifeCycle = "Passive"
        )
    }

    /**
     * Runs when the user closes the ad and reports it under the "Click" category with an "Active"
     * lifecycle, the same as a click.
     */
    override fun onAdHidden(ad: MaxAd) {
        val networkName = ad.networkName
        val adUnitID = ad.adUnitId
        val placement: String =
                manager.rewardedAdPlacement.placementName
        val placementId: String = manager.rewardedAdPlacement.placementId.toString()
        val reqId = adPlacementInfo.adRequestId

        val param = mapOf(
            "adUnitID" to adUnitID,
            "placement" to placement,
            "placementId" to placementId,
            "ad_network" to networkName,
            "adtype" to "rewarded",
            "ad_request_id" to reqId,
            "isMonetized" to "false"
        )

        manager.eventTracker.trackEvent(
            eventName = "applovin_rewarded_ad_hidden",
            eventSource = manager.eventSource,
            params = param,
            category = "Click",
            area = "Info",
            lifeCycle = "Active"
        )

        Timber.d(
            "[APPLOVIN REWARDED TRACKING] ad hidden | adUnitID  ${ad.adUnitId} | eventSource - ${manager.eventSource} | network: $networkName " +
                    "| ad request id: ${adPlacementInfo.adRequestId}"
        )
        // The dismiss callback runs before destroyAndLoadNewAd, so it fires before the next load
        // is started with the stored context.
        manager.handleAdDismissCallBack()
        manager.destroyAndLoadNewAd(context)
    }

    /**
     * Records a click on the ad; unlike hiding, it leaves manager state untouched and triggers no
     * reload.
     */
    override fun onAdClicked(ad: MaxAd) {
        val networkName = ad.networkName
        val adUnitID = ad.adUnitId
        val placement: String =
                manager.rewardedAdPlacement.placementName
        val placementID: String = manager.rewardedAdPlacement.placementId.toString()
        val reqId = adPlacementInfo.adRequestId

        val param = mapOf(
            "adUnitID" to adUnitID,
            "placement" to placement,
            "placementId" to placementID,
            "ad_network" to networkName,
            "adtype" to "rewarded",
            "ad_request_id" to reqId,
            "isMonetized" to "false"
        )

        manager.eventTracker.trackEvent(
            eventName = "applovin_rewarded_ad_clicked",
            eventSource = manager.eventSource,
            params = param,
            category = "Click",
            area = "Info",
            lifeCycle = "Active"
        )

        Timber.d(
            "[APPLOVIN REWARDED TRACKING] ad clicked | adUnitID " +
                    " ${ad.adUnitId} | eventSource - ${manager.eventSource} | network: $networkName | ad request id: " +
                    "${adPlacementInfo.adRequestId}"
        )
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Clears the in-flight flag on this listener's own placement info and marks loading as
        // finished, so the manager sees a ready ad rather than a pending request.
        adPlacementInfo.adRequested = false
        manager._isLoading.value=false

        // Stores the wall-clock load time in epoch milliseconds on the placement info.
        adPlacementInfo.adLoadTime = Date().time
        val placementID: String =
                manager.rewardedAdPlacement.placementId.toString()
        val adUnitID = ad.adUnitId
        val networkName = ad.networkName
        val placement: String =
                manager.rewardedAdPlacement.placementName
        val reqId = adPlacementInfo.adRequestId

        val param = mapOf(
            "adUnitID" to adUnitID,
            "ad_network" to networkName,
            "placement" to placement,
            "placementId" to placementID,
            "adtype" to "rewarded",
            "ad_request_id" to reqId,
            "isMonetized" to "false"
        )

        Timber.d(
            "[APPLOVIN REWARDED TRACKING] ad loaded | adUnitID " +
                    " ${ad.adUnitId} | eventSource - ${manager.eventSource} | network: ${ad.networkName} | ad request id: ${adPlacementInfo.adRequestId}"
        )

        manager.eventTracker.trackEvent(
            eventName = "applovin_rewarded_ad_loaded",
            eventSource = manager.eventSource,
            params = param,
            category = "Load",
            area = "Info",
            lifeCycle = "Passive"
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Resets adRequested through the manager's adsMap entry keyed by the current placement
        // name rather than through adPlacementInfo; if the map has no entry for that name, nothing
        // is reset.
        manager.adsMap[manager.rewardedAdPlacement.placementName]?.let {
            it.adRequested=false
        }
        // Sets _isLoading to true, the opposite of the value onAdLoaded writes.
        manager._isLoading.value=true

        val message = error.message
        val errorCode: String = error.code.toString()
        val networkName = ad.networkName
        // The mediated network code is stringified so it fits the all-string param map.
        val mediatedNetworkErrorCode: String = error.mediatedNetworkErrorCode.toString()
        val mediatedNetworkErrorMessage: String = error.mediatedNetworkErrorMessage
        val adUnitID = ad.adUnitId

        Timber.d(
            "[APPLOVIN REWARDED TRACKING] ad failed to show | error - $message | eventSource - ${manager.eventSource} |" +
                    " network: $networkName | waterfall - ${error.waterfall} | ad request id: ${adPlacementInfo.adRequestId}"
        )

        // Stays empty unless the error carries a waterfall with at least one FAILED_TO_LOAD
        // response; only the first such response is used. Example: responses [loaded from A,
        // failed from B, failed from C] give "B".
        var mediatedNetworkName: String = ""

        error.waterfall?.let { waterfall ->
            Timber.d("Waterfall Name: " + waterfall.name + " and Test Name: " + waterfall.testName)
            Timber.d("Waterfall latency was: " + waterfall.latencyMillis + " milliseconds")

            waterfall.networkResponses.firstOrNull {
                it.adLoadState == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD
            }?.let { response ->
                mediatedNetworkName =
                    if (response.adLoadState == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) response.mediatedNetwork.name else ""

                Timber.d("Network -> " + response.mediatedNetwork + "..." + "latency: " + response.latencyMillis + " milliseconds..." + "credentials: " + response.credentials + "..." + "error: " + response.error)

            }

        }

        val placement: String =
                manager.rewardedAdPlacement.placementName
        val placementId: String =
                manager.rewardedAdPlacement.placementId.toString()
        val reqId = adPlacementInfo.adRequestId

        // The failed-to-show event reports the displayed ad's network under ad_network and the
        // first failed waterfall network separately under mediatedNetworkName.
        val param = mapOf(
            "adUnitID" to adUnitID,
            "ad_network" to networkName,
            "placement" to placement,
            "placementId" to placementId,
            "errorCode" to errorCode,
            "error" to message,
            "mediatedNetworkErrorCode" to mediatedNetworkErrorCode,
            "mediatedNetworkErrorMessage" to mediatedNetworkErrorMessage,
            "mediatedNetworkName" to mediatedNetworkName,
            "adtype" to "rewarded",
            "ad_request_id" to reqId,
            "isMonetized" to "false"
        )

        manager.eventTracker.trackEvent(
            eventName = "applovin_rewarded_ad_failed_to_show",
            eventSource = manager.eventSource,
            params = param,
            category = "Error",
            area = "Error",
            lifeCycle = "Passive"
        )

        // Same order as onAdHidden: the dismiss callback runs first, then the ad is destroyed and
        // a new one is requested.
        manager.handleAdDismissCallBack()
        manager.destroyAndLoadNewAd(context)
    }

    /**
     * No MaxAd exists for a failed load, so the ad unit id comes from the callback parameter, and
     * ad_network is filled with the first failed waterfall network name, or an empty string when
     * there is none.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        manager.adsMap[manager.rewardedAdPlacement.placementName]?.let {
            it.adRequested=false
        }

        // Sets the loading value to true, the same value a display failure writes.
        manager._isLoading.value=true

        val message = error.message
        val errorCode: String = error.code.toString()
        val mediatedNetworkErrorCode: String = error.mediatedNetworkErrorCode.toString()
        val mediatedNetworkErrorMessage: String = error.mediatedNetworkErrorMessage


        Timber.d("[APPLOVIN REWARDED TRACKING] ad failed to load | error - $message | eventSource - ${manager.eventSource} | waterfall - ${error.waterfall} | ad request id: ${adPlacementInfo.adRequestId}")

        var mediatedNetworkName: String = ""

        error.waterfall?.let { waterfall ->
            Timber.d("Waterfall Name: " + waterfall.name + " and Test Name: " + waterfall.testName)
            Timber.d("Waterfall latency was: " + waterfall.latencyMillis + " milliseconds")

            // Picks the first response that failed to load. When every response succeeded or the
            // list is empty, mediatedNetworkName keeps its empty default.
            waterfall.networkResponses.firstOrNull {
                it.adLoadState == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD
            }?.let { response ->

                mediatedNetworkName = response.mediatedNetwork.name

                Timber.d("Network -> " + response.mediatedNetwork + "..." + "latency: " + response.latencyMillis + " milliseconds..." + "credentials: " + response.credentials + "..." + "error: " + response.error)

            }

        }

        val placement: String =
                manager.rewardedAdPlacement.placementName
        val placementID: String =
                manager.rewardedAdPlacement.placementId.toString()
        val reqId = adPlacementInfo.adRequestId

        // Unlike the display-failure event, this map has no separate mediatedNetworkName key,
        // because that name already fills ad_network.
        val param = mapOf(
            "adUnitID" to adUnitId,
            "placement" to placement,
            "placementId" to placementID,
            "errorCode" to errorCode,
            "error" to message,
            "mediatedNetworkErrorCode" to mediatedNetworkErrorCode,
            "mediatedNetworkErrorMessage" to mediatedNetworkErrorMessage,
            "ad_network" to mediatedNetworkName,
            "adtype" to "rewarded",
            "ad_request_id" to reqId,
            "isMonetized" to "false"
        )

        manager.eventTracker.trackEvent(
            eventName = "applovin_rewarded_ad_failed_to_load",
            eventSource = manager.eventSource,
            params = param,
            category = "Error",
            area = "Error",
            lifeCycle = "Passive"
        )

        // Only the dismiss callback runs here; unlike hiding or a display failure, no
        // destroy-and-reload is triggered.
        manager.handleAdDismissCallBack()
    }

    /**
     * Runs when the user earns the reward and logs it as a "System" event. The reward object is
     * flattened with toString into the params, while the debug log prints its amount and label
     * separately.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {

        val networkName = ad.networkName
        val adUnitID = ad.adUnitId
        // Stringified so the reward fits the all-string param map.
        val rewardText: String = reward.toString()
        val placement: String =
                manager.rewardedAdPlacement.placementName
        val placementId = manager.rewardedAdPlacement.placementId.toString()
        val reqId = adPlacementInfo.adRequestId

        val param = mapOf(
            "adUnitID" to adUnitID,
            "reward" to rewardText,
            "placement" to placement,
            "placementId" to placementId,
            "ad_network" to networkName,
            "adtype" to "rewarded",
            "ad_request_id" to reqId,
            "isMonetized" to "false"
        )
        manager.eventTracker.trackEvent(
            eventName = "applovin_rewarded_ad_user_rewarded",
            eventSource = manager.eventSource,
            params = param,
            category = "System",
            area = "Info",
            lifeCycle = "Passive"
        )

        Timber.d(
            "[APPLOVIN REWARDED TRACKING] user rewarded | adUnitID " +
                    " ${ad.adUnitId} | eventSource - ${manager.eventSource} | network: $networkName | reward - ${reward.amount}, ${reward.label} | ad request id: ${adPlacementInfo.adRequestId}"
        )

    }
}
