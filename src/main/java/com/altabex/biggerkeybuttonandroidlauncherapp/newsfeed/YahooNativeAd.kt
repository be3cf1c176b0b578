/*
 * Pairs a Yahoo native ad with an AppLovin placement id and an optional impression URL, which
 * defaults to null.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed

import com.appkit.tech.yahoo.ads.data.NativeAd

data class YahooNativeAd(
    public final val fallbackApplovinPlacementId: Int,
    public final val nativeAd: NativeAd.Ad,
    public final val nativeAdUnitImpressionUrl: String? = null,
)
