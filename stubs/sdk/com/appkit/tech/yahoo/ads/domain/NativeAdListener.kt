/* Stand-in for the Yahoo (AppKit) ads SDK (ad service, not rebuilt here): native ad callbacks. */
package com.appkit.tech.yahoo.ads.domain

import com.appkit.tech.yahoo.ads.data.NativeAd
import com.appkit.tech.yahoo.ads.domain.model.LoadAdError
import com.appkit.tech.yahoo.ads.presentation.NativeAdView

interface NativeAdListener {
    fun onAdClicked(ad: NativeAd.Ad)

    fun onAdFailedToLoad(placementId: String, errorResponse: LoadAdError)

    fun onAdImpression(ad: NativeAd.Ad)

    fun onAdLoaded(ad: NativeAd, adClickedFeedback: NativeAdView?)
}
