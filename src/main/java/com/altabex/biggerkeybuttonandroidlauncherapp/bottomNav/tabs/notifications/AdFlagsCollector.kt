/*
 * Collects the paired ads flags and, for each pair, clears both ad view models' state before
 * deciding. When ads are allowed and the right swipe is visible, it starts an ad load; otherwise
 * it turns off the AppLovin fallback flag. The progress and fallback flags are Compose state
 * shared with the screen that owns this collector.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState
import com.solrenex.common.utility.NetworkUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdViewModel
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector class to handle ads fetching for this composable only. */
internal class AdFlagsCollector(
    private val applovinViewModel: ApplovinAdViewModel,
    private val nativeAdViewModel: NativeAdViewModel,
    private val networkUtils: Lazy<NetworkUtils>,
    private val shouldDisplayAdProgress: MutableState<Boolean>,
    private val isApplovinNativeAdFallback: MutableState<Boolean>,
) : FlowCollector<Pair<Boolean, Boolean>> {
  /**
   * Reacts to the combined "should show ads" and "right swipe visible" flags.
   */
  override suspend fun emit(value: Pair<Boolean, Boolean>) {
    val (shouldDisplayAds, rightSwipeVisible) = value
    // The reset runs on every pair, so each decision starts from cleared ad state; for example,
    // (true, false) clears the ads and loads none.
    resetAdsState(
        applovinViewModel = applovinViewModel,
        nativeAdViewModel = nativeAdViewModel,
    )
    // Both flags must be true; a pair with either one false takes the else branch.
    if (shouldDisplayAds && rightSwipeVisible) {
      getAd(
          networkUtils = networkUtils,
          nativeAdViewModel = nativeAdViewModel,
          applovinViewModel = applovinViewModel,
          shouldDisplayAdProgress = shouldDisplayAdProgress,
          isApplovinNativeAdFallback = isApplovinNativeAdFallback,
      )
    } else {
      // Turning off the fallback flag here means a hidden or ad-free swipe does not stay in
      // fallback mode.
      isApplovinNativeAdFallback.value = false
    }
    // Logs each pair to standard output with println.
    println(
        "[right_swipe] Alerts :: shouldDisplayAds: " +
            shouldDisplayAds +
            ", rightSwipeVisible: " +
            rightSwipeVisible)
  }
}
