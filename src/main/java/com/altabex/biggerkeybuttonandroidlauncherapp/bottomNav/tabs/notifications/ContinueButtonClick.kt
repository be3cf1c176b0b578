/*
 * Handles the continue tap by recording a click event for the inbox tab, then asking the
 * interstitial ad manager to show the clear-notifications ad. The continue action is passed along
 * wrapped in ContinueCallback rather than run directly.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

internal class ContinueButtonClick(
    private val context: Context,
    private val sessionId: String,
    private val eventTracker: EventTracker,
    private val applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    private val onContinueClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventTracker.trackEvent("clear_notifications_thanks_click", "inbox_tab", eventType = "Click", eventImportance = "Info", eventActivityLevel = "Active")
        // Whether and when onContinueClicked runs depends on how the ad manager uses the callback.
        applovinInterstitialAdManager.displayAd(context, sessionId, ContinueCallback(onContinueClicked), ApplovinUtil.InterstitialAdPlacement.CLEAR_NOTIFICATIONS, "inbox_tab")
    }
}
