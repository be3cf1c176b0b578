/*
 * Loads native ads for one placement through NativeAdsManager and passes the caller's callback on,
 * so the caller receives NativeAdsEvent values. An exception thrown while starting the load is
 * logged, and the same callback then gets an error event.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

import com.appkit.tech.yahoo.ads.data.NativeAd
import com.appkit.tech.yahoo.ads.presentation.NativeAdView

import javax.inject.Inject

import timber.log.Timber

class GetNativeAdsUseCase @Inject constructor(
    private val nativeAdsManager: NativeAdsManager
) {

    data class NativeAdState(
        val isLoading: Boolean = false,
        val nativeAd: NativeAd? = null,
        val error: String = ""
    )

    /**
     * The optional view is handed to the manager as adClickedFeedback.
     */
    suspend operator fun invoke(
        nativeAdsPlacement: NativeAdsPlacement,
        eventSource: String,
        adCount: String,
        view: NativeAdView? = null,
        callback: (NativeAdsEvent) -> Unit
    ) {
        try {
            nativeAdsManager.loadNativeAds(
                placement = nativeAdsPlacement,
                eventSource = eventSource,
                adClickedFeedback = view,
                adCount = adCount,
                eventCallback = callback
            )
        } catch (e: Exception) {
            Timber.e(e)
            // Error() carries no message, so the exception details reach only the log.
            callback(NativeAdsEvent.Error())
        }
    }
}
