/*
 * Snapshot of one native ad request: loading flag, loaded view, error text, and the skip and
 * refresh flags.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import com.applovin.mediation.nativeAds.MaxNativeAdView

data class ApplovinAdState(
    val isLoading: Boolean = false,
    val loadedNativeAdView: MaxNativeAdView? = null,
    val error: String = "",
    val skipped: Boolean = false,
    val isRefreshAd: Boolean = false,
)
