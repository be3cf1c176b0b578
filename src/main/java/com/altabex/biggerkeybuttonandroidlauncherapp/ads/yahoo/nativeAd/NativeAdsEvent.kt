/*
 * Outcome of a native-ad load: the loaded ad, or an error that may carry no detail.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

import com.appkit.tech.yahoo.ads.data.NativeAd
import com.appkit.tech.yahoo.ads.domain.model.LoadAdError

sealed interface NativeAdsEvent {
    data class Success(val ad: NativeAd) : NativeAdsEvent
    class Error(val error: LoadAdError? = null) : NativeAdsEvent
}
