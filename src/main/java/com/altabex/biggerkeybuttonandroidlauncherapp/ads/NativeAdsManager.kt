/*
 * Groups a context, the AppLovin native ad manager, the Yahoo native ads manager and the event
 * tracker as private constructor properties. The Yahoo class is imported under an alias because it
 * shares this class's name.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads

import android.content.Context
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsManager as YahooNativeAdsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

class NativeAdsManager(
    private val context: Context,
    private val applovinNativeAdManager: ApplovinNativeAdManager,
    private val yahooNativeAdsManager: YahooNativeAdsManager,
    private val eventTracker: EventTracker
)
