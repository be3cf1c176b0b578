package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

internal class ContinueButtonClick(
    private val eventTracker: EventTracker,
    private val applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    private val onContinueClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventTracker.trackEvent("clear_notifications_thanks_click", action = "Click", category = "Info", label = "Active")
        applovinInterstitialAdManager.displayAd(ContinueCallback(onContinueClicked))
    }
}
