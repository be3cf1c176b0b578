/*
 * Wraps the SDK's NativeAdLoader for one placement. loadNativeAds builds the request parameter
 * map, starts the load, and turns the listener's load and failure calls into NativeAdsEvent values
 * passed to the caller's callback. Clicks and impressions are only logged. The result never comes
 * back as a return value, only through eventCallback.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

import android.content.Context
import com.appkit.tech.yahoo.ads.data.NativeAd
import com.appkit.tech.yahoo.ads.data.NativeAd.Ad
import com.appkit.tech.yahoo.ads.domain.NativeAdListener
import com.appkit.tech.yahoo.ads.domain.NativeAdLoader
import com.appkit.tech.yahoo.ads.domain.model.LoadAdError
import com.appkit.tech.yahoo.ads.presentation.NativeAdView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class NativeAdsManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Sends the placement's search source and name plus the caller's event source and ad count as
     * string parameters.
     */
    private fun getRequestParamsMap(
        placement: NativeAdsPlacement,
        eventSource: String,
        adCount: String
    ): Map<String, String> {
        return mapOf(
            "searchsrc" to placement.searchSrc,
            "placement" to placement.placementName,
            "eventsource" to eventSource,
            "adcount" to adCount
        )
    }

    suspend fun loadNativeAds(
        placement: NativeAdsPlacement,
        eventSource: String,
        adClickedFeedback: NativeAdView? = null,
        adCount: String,
        eventCallback: ((NativeAdsEvent) -> Unit)
    ) {
        val requestParamsMap = getRequestParamsMap(placement, eventSource, adCount)

        // The numeric placement id is sent as a string, and the optional view is handed to the SDK
        // as given.
        NativeAdLoader.load(context, placement.placementId.toString(), adClickedFeedback, object : NativeAdListener {
            override fun onAdClicked(ad: Ad) {
                Timber.v("[NativeAdsManager] onAdClicked native ad :: $ad")
            }

            override fun onAdFailedToLoad(placementId: String, errorResponse: LoadAdError) {
                Timber.v("[NativeAdsManager] onAdFailedToLoad native ad :: Failed to load native ad for placement id - $placementId with response ${errorResponse.name}")
                eventCallback(NativeAdsEvent.Error(errorResponse))
            }

            override fun onAdImpression(ad: Ad) {
                Timber.v("[NativeAdsManager] onAdImpression native ad :: $ad")
            }

            // The view passed back here is not forwarded; callers get only the ad inside Success.
            override fun onAdLoaded(ad: NativeAd, adClickedFeedback: NativeAdView?) {
                Timber.v("[NativeAdsManager] onAdLoaded native ad :: $ad")
                eventCallback(NativeAdsEvent.Success(ad))
            }
        }, requestParamsMap)
    }
}
