/*
 * A suspend effect that first stores whether notification access is on, then watches two Compose
 * states as flows. snapshotFlow turns the ad flag and the right-swipe screen into flows. combine
 * pairs their latest values through AdFlagsPairing, and distinctUntilChanged drops repeated pairs.
 * AdFlagsCollector then acts on each new pair using the ad view models, network utils and the
 * shared progress and fallback flags. For example, flipping shouldDisplayAds from false to true
 * while the screen stays the same sends one new pair, and writing true again sends none. collect
 * does not return on its own, so the effect runs until its coroutine is cancelled.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.solrenex.common.utility.NetworkUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.VisibleScreens
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class NotificationsAdLoadEffect(
    private val context: Context,
    private val isNotificationsEnabled: MutableState<Boolean>,
    private val shouldDisplayAds: MutableState<Boolean>,
    private val rightSwipeVisible: State<VisibleScreens>,
    private val applovinViewModel: ApplovinAdViewModel,
    private val nativeAdViewModel: NativeAdViewModel,
    private val networkUtils: Lazy<NetworkUtils>,
    private val shouldDisplayAdProgress: MutableState<Boolean>,
    private val isApplovinNativeAdFallback: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Access is checked once, before collection starts; this effect does not read it again.
        val notificationsAccess = context.isNotificationAccessEnabled()
        isNotificationsEnabled.value = notificationsAccess

        // React to changes of either the ad flag or the right swipe screen
        snapshotFlow(ShouldDisplayAdsSnapshot(shouldDisplayAds)).combine(
            snapshotFlow(RightSwipeVisibleSnapshot(rightSwipeVisible)),
            AdFlagsPairing()
        ).distinctUntilChanged().collect(
            AdFlagsCollector(
                applovinViewModel = applovinViewModel,
                nativeAdViewModel = nativeAdViewModel,
                networkUtils = networkUtils,
                shouldDisplayAdProgress = shouldDisplayAdProgress,
                isApplovinNativeAdFallback = isApplovinNativeAdFallback
            )
        )
    }
}
