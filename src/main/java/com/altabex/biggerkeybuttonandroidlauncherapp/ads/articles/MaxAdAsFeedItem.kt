package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.solrenex.common.FeedItem

/**
 * A wrapper class for an ad rendered by Applovin MAX which holds an ad view to be rendered.
 */
data class MaxAdAsFeedItem(val adView: MaxNativeAdView) : FeedItem
