/*
 * Lazy-list item that draws the notification tab's ad slot by forwarding its seven values to
 * displayAd. These are the native ad state, the AppLovin ad state and view model, the tracker, and
 * the shared flags for showing ads, progress and AppLovin fallback. As a result, displayAd works
 * on the same flag objects that AdProgressReset and the ad effects write.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdState
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.GetNativeAdsUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

internal class NotificationTabAdItem(
    private val nativeAdState: androidx.compose.runtime.State<GetNativeAdsUseCase.NativeAdState>,
    private val shouldDisplayAds: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val eventTracker: EventTracker,
    private val shouldDisplayAdProgress: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val isApplovinNativeAdFallback: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val applovinAdState: androidx.compose.runtime.State<ApplovinAdState>,
    private val applovinViewModel: ApplovinAdViewModel
) : Function3<LazyItemScope, Composer, kotlin.Int, Unit> {

    @androidx.compose.runtime.Composable
    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.LazyItemScope,
        composer: androidx.compose.runtime.Composer,
        changed: kotlin.Int
    ): kotlin.Unit {
        // Skips the slot when the masked change bits report nothing new and the composer allows
        // skipping; otherwise displayAd runs again.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start here is matched by the guarded traceEventEnd after displayAd.
            if (isTraceInProgress()) {
                traceEventStart(1989043399, changed, -1, "com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications.NotificationTabScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NotificationTabScreen.kt:286)")
            }
            // The final 0 gives displayAd no change information about its arguments, so it checks
            // them itself.
            displayAd(nativeAdState, shouldDisplayAds, eventTracker, shouldDisplayAdProgress, isApplovinNativeAdFallback, applovinAdState, applovinViewModel, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
