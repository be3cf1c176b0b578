/*
 * Reports a failed native ad load: it takes a request id from the manager and builds a parameter
 * map from the top-level error and the placement. If the error carries a waterfall, it adds the
 * waterfall's name, test name and latency, plus details of the first network that failed to load.
 * The finished map is sent as two separate events.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxNetworkResponseInfo
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.NetworkUtils
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Handles native ad load failures and tracks detailed waterfall diagnostics.
 */
internal fun trackNativeAdLoadFailed(
    error: MaxError,
    listener: ApplovinNativeAdManager.NativeAdListener,
    adUnitId: String,
    manager: ApplovinNativeAdManager
) {
    // runBlocking blocks the calling thread until the suspend call popAdRequestId returns. Unlike
    // the click and expiry handlers, this lookup gets neither a placement nor an ad to match
    // against.
    val adRequestId = runBlocking { manager.popAdRequestId() }
    val errorMessage = error.message
    val errorCode = error.code.toString()
    val mediatedNetworkErrorCode = error.mediatedNetworkErrorCode.toString()
    val mediatedNetworkErrorMessage = error.mediatedNetworkErrorMessage
    val requestLatencyMillis = error.requestLatencyMillis.toString()

    Timber.d("[APPLOVIN TRACKING] Native Ad failed to load | adRequestId - $adRequestId | error - $errorMessage | eventSource - ${listener.eventSource} | placement - ${listener.placementName} | placementId - ${listener.placementId} | waterfall - ${error.waterfall}")

    val placementName = listener.placementName
    val placementId = listener.placementId.toString()
    val networkSpeedString = NetworkUtils.DOWN_SPEED.toString()

    // Base error parameters
    val errorParams = mutableMapOf(
        "adUnitID" to adUnitId,
        "errorCode" to errorCode,
        "error" to errorMessage,
        "placement" to placementName,
        "placementId" to placementId,
        "latency" to requestLatencyMillis,
        "adtype" to "native",
        "networkSpeed" to networkSpeedString,
        "ad_request_id" to adRequestId,
        "isMonetized" to "false"
    )

    // Add waterfall information if available
    val loadedWaterfallInfo = error.waterfall
    // When the error has no waterfall, the event carries only the base fields and has no
    // "ad_network" key.
    if (loadedWaterfallInfo != null) {
        val waterfallName = loadedWaterfallInfo.name
        val waterfallTestName = loadedWaterfallInfo.testName
        val waterfallLatencyMillis = loadedWaterfallInfo.latencyMillis.toString()

        Timber.d("Waterfall Name: $waterfallName and Test Name: $waterfallTestName")
        Timber.d("Waterfall latency was: " + waterfallLatencyMillis + " milliseconds")

        errorParams.putAll(
            mapOf(
                "waterfallName" to waterfallName,
                "waterfallTestName" to waterfallTestName,
                "waterfallLatency" to waterfallLatencyMillis
            )
        )

        // Capture the first failed network information
        val networkResponses = loadedWaterfallInfo.networkResponses
        // Checks responses in order and stops at the first FAILED_TO_LOAD one. For example, if
        // networks A and B both failed, only A's fields are added. If no response failed, no
        // network fields are added.
        for (networkResponse in networkResponses) {
            if (networkResponse.adLoadState == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) {
                val mediatedNetwork = networkResponse.mediatedNetwork
                val networkLatencyMillis = networkResponse.latencyMillis.toString()
                val credentials = networkResponse.credentials
                val networkError = networkResponse.error

                Timber.d("Network -> $mediatedNetwork...latency: $networkLatencyMillis milliseconds...credentials: $credentials...error: $networkError")

                // "mediatedNetworkErrorCode" and "mediatedNetworkErrorMessage" come from the
                // top-level error, while the networkResponse* keys hold this network's own error.
                errorParams.putAll(
                    mapOf(
                        "ad_network" to mediatedNetwork.name,
                        "mediatedNetworkErrorCode" to mediatedNetworkErrorCode,
                        "mediatedNetworkErrorMessage" to mediatedNetworkErrorMessage,
                        "mediatedNetworkAdapterClassName" to mediatedNetwork.adapterClassName,
                        "mediatedNetworkAdapterVersion" to mediatedNetwork.adapterVersion,
                        "mediatedNetworkSdkVersion" to mediatedNetwork.sdkVersion,
                        "networkAdLoadState" to networkResponse.adLoadState.name,
                        "networkResponseErrorCode" to networkError.code.toString(),
                        "networkResponseErrorMessage" to networkError.message.toString(),
                        "networkResponseMediatedNetworkErrorCode" to networkError.mediatedNetworkErrorCode.toString(),
                        "networkResponseMediatedNetworkErrorMessage" to networkError.mediatedNetworkErrorMessage.toString(),
                        "networkResponseLatency" to networkLatencyMillis
                    )
                )
                break
            }
        }
    }

    // The same map and labels are sent under two event names.
    manager.trackEvent(listener.eventSource, "applovin_native_ad_failed_to_load", errorParams, "Error", "Error", "Passive")
    manager.trackEvent(listener.eventSource, "applovin_native_ad_failed_to_load_fallback", errorParams, "Error", "Error", "Passive")
}
