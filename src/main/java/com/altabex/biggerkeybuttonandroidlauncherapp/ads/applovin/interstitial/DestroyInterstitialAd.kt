/*
 * Tears down one interstitial placement's ad as a suspend function value that takes a scope. It
 * detaches the ad's listeners, destroys it, and resets the load state of the placement's entry in
 * the manager's adsMap. It then logs that entry.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial

import com.applovin.mediation.ads.MaxInterstitialAd
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class DestroyInterstitialAd(
    private val interstitialAd: MaxInterstitialAd?,
    private val manager: ApplovinInterstitialAdManager,
    private val interstitialAdPlacement: ApplovinUtil.InterstitialAdPlacement,
    private val eventSource: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Listeners are cleared before destroy, so the dying ad sends no more callbacks to
        // InterstitialAdListener; a null ad skips all three calls.
        interstitialAd?.setListener(null)
        interstitialAd?.setRevenueListener(null)
        interstitialAd?.destroy()
        // A placement with no adsMap entry is left alone, and the log below then prints null.
        val adInfo = manager.adsMap[interstitialAdPlacement.placementName]
        adInfo?.let {
            it.interstitialAd = null
            it.adLoadTime = 0L
            it.isAdRequested = false
            it.adRequestId = ""
            it.adSlotId = ""
        }
        Timber.d(
            "[APPLOVIN INTERSTITIAL TRACKING] after destroying ad | interstitial ad: ${manager.adsMap[interstitialAdPlacement.placementName]?.toString()} " +
                "| adId: ${interstitialAdPlacement.adId} " +
                "| placement: ${interstitialAdPlacement.placementId} " +
                "| placement: ${interstitialAdPlacement.placementName} " +
                "| eventSource - $eventSource"
        )
    }
}
