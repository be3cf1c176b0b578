/*
 * Cleanup result for the tab's DisposableEffect: on disposal, it resets ad state in both the
 * AppLovin and native ad view models through resetAdsState, then writes a log line.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdViewModel

import timber.log.Timber

class NotificationTabAdsDisposal(
    private val applovinViewModel: ApplovinAdViewModel,
    private val nativeAdViewModel: NativeAdViewModel
) : androidx.compose.runtime.DisposableEffectResult {

    override fun dispose() {
        resetAdsState(applovinViewModel, nativeAdViewModel)
        Timber.d("[NOTIFICATIONS] tab Disposed off")
    }

}
