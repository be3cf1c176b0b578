package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

import com.appkit.tech.yahoo.ads.data.NativeAd
import com.solrenex.common.FeedItem

/**
 * A wrapper class for an ad rendered by Yahoo that holds the ad content to be rendered.
 */
data class NativeAdFeedItem(
    val nativeAd: NativeAd.Ad,
    val nativeAdUnitImpressionUrl: String? = null
) : FeedItem
