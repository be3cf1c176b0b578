/*
 * Stand-in for the Yahoo (AppKit) ads SDK (ad service, not rebuilt here): a load answers with plain
 * ads made from the request ("adcount" of them), or fails when the SDK is not initialised, or with
 * no fill when the system property "yahoo.noFill" is "true".
 */
package com.appkit.tech.yahoo.ads.domain

import android.content.Context
import com.appkit.tech.yahoo.ads.AppkitAds
import com.appkit.tech.yahoo.ads.data.NativeAd
import com.appkit.tech.yahoo.ads.domain.model.LoadAdError
import com.appkit.tech.yahoo.ads.presentation.NativeAdView

object NativeAdLoader {
    fun load(
        context: Context,
        placementId: String,
        adClickedFeedback: NativeAdView?,
        listener: NativeAdListener,
        dataMap: Map<String, String>
    ) {
        when {
            !AppkitAds.isInitialized -> listener.onAdFailedToLoad(placementId, LoadAdError.NOT_INITIALIZED)
            java.lang.Boolean.getBoolean("yahoo.noFill") -> listener.onAdFailedToLoad(placementId, LoadAdError.NO_FILL)
            else -> {
                val count = dataMap["adcount"]?.toIntOrNull() ?: 1
                val ads = List(count) { NativeAd.Ad("Sponsored ${dataMap["placement"]} ${it + 1}") }
                listener.onAdLoaded(NativeAd(ads, null), adClickedFeedback)
            }
        }
    }
}
