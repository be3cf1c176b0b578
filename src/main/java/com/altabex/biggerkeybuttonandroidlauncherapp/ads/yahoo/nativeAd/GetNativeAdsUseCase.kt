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

    suspend operator fun invoke(
        placement: NativeAdsPlacement,
        eventSource: String,
        adCount: String,
        view: NativeAdView? = null,
        function: (NativeAdsEvent) -> Unit
    ) {
        try {
            nativeAdsManager.loadNativeAds(
                placement = placement,
                eventSource = eventSource,
                adClickedFeedback = view,
                adCount = adCount,
                eventCallback = function
            )
        } catch (e: Exception) {
            Timber.e(e)
            function(NativeAdsEvent.Error())
        }
    }
}
