/*
 * Reloads the tab's ads. It always clears both view models' ad state first, then requests a new ad
 * through getAd only when ads are allowed and the right-swipe screen has been shown. In every
 * other case it only clears the AppLovin fallback flag.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState
import com.solrenex.common.utility.NetworkUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Combines ad resets, load conditions, and fallback writes.
 */
internal class NotificationsAdReloadEffect(
    private val applovinViewModel: ApplovinAdViewModel,
    private val nativeAdViewModel: NativeAdViewModel,
    private val shouldDisplayAds: MutableState<Boolean>,
    private val isRightSwipeShown: MutableState<Boolean>,
    private val networkUtils: Lazy<NetworkUtils>,
    private val shouldDisplayAdProgress: MutableState<Boolean>,
    private val isApplovinNativeAdFallback: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    resetAdsState(
        applovinViewModel = applovinViewModel,
        nativeAdViewModel = nativeAdViewModel,
    )
    // Both flags must be true. For example, ads allowed but the right swipe not yet shown leaves
    // the slot reset with no request made.
    if (shouldDisplayAds.value && isRightSwipeShown.value) {
      getAd(
          networkUtils = networkUtils,
          nativeAdViewModel = nativeAdViewModel,
          applovinViewModel = applovinViewModel,
          shouldDisplayAdProgress = shouldDisplayAdProgress,
          isApplovinNativeAdFallback = isApplovinNativeAdFallback,
      )
    } else {
      // This branch writes only the fallback flag; the progress flag keeps whatever value it
      // already had.
      isApplovinNativeAdFallback.value = false
    }
  }
}
