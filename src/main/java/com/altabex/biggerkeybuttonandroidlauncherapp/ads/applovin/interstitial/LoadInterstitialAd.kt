/*
 * Wraps MaxInterstitialAd.loadAd as a suspend function value; the scope argument is unused.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial

import com.applovin.mediation.ads.MaxInterstitialAd

import kotlinx.coroutines.CoroutineScope

internal class LoadInterstitialAd(
    private val ad: MaxInterstitialAd
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ad.loadAd()
    }
}
