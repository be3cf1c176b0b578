package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil

// Destroys the AppLovin native ad of the given placement.
internal class AppLovinAdsRelease(
    private val feedUseCase: GetFeedUseCase,
    private val nativeAdPlacement: ApplovinUtil.NativeAdPlacement,
) : () -> Unit {
    override fun invoke() {
        feedUseCase.applovinNativeAdManager.destroy(nativeAdPlacement.placementId)
    }
}
