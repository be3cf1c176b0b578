/*
 * The result passed to loadInterstitial's callback. Success carries the loaded ad, and Error
 * carries an SDK error that may be null.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.interstitial

import com.appkit.tech.yahoo.ads.data.InterstitialAd
import com.appkit.tech.yahoo.ads.domain.model.LoadAdError

sealed interface InterstitialAdsEvent {
    data class Success(val ad: InterstitialAd):InterstitialAdsEvent
    class Error(val error: LoadAdError? = null) : InterstitialAdsEvent
}
