/*
 * Robolectric tests of the AppLovin native, interstitial and rewarded ad managers built by
 * AppModule, checked through the events they post to the shared test back end. The ads.noFill
 * system property makes loads fail, and fill clears it after each test so that later tests fill
 * again. Full-screen ads are shown by following the activity intent that the manager starts, then
 * running that activity through to destroy, as a user closing it would.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.di.AppModule
import com.applovin.adview.AppLovinFullscreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/* The AppLovin ad managers against the SDK stand-in: loads that fill, and loads that don't. */
@RunWith(RobolectricTestRunner::class)
class ApplovinAdManagersTest : WithBackend() {
    private val app = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    private val module = AppModule()
    private val tracker = appEventTracker(app)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun fill() {
        System.clearProperty("ads.noFill")
    }

    /**
     * Counts the posted events of one name, filtered by placement, so events for other placements
     * are not counted.
     */
    private fun count(name: String, placement: String) =
        TestBackend.events(name).count { it["eventData"].asJsonObject["placement"].asString == placement }

    /* Shows the full-screen ad the manager started, then closes it as the user would. */
    private fun showAndClose() {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AppLovinFullscreenActivity::class.java.name, started.component?.className)
        // Driving the activity through to destroy closes the ad, after which the tests await the
        // hide event and the dismiss callback.
        Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, started).setup().pause().stop().destroy()
    }

    @Test
    fun nativeAdsFillTheCacheUpToItsCapAndReportNoFill() {
        val manager = module.provideApplovinNativeAdManager(app, app.dataStoreHelper, tracker, app.remoteConfigManager)
        // one request at a time: the cache cap is 2, and 1 ad is already in it
        manager.prefetchNativeAds(ApplovinUtil.NativeAdPlacement.NEWS_FEED, 1, "news_feed")
        idleUntil { manager.nativeAds.value.size == 1 }
        // Asking for 3 more with 1 already cached stops at 2, the cap.
        manager.prefetchNativeAds(ApplovinUtil.NativeAdPlacement.NEWS_FEED, 3, "news_feed")
        idleUntil { manager.nativeAds.value.size == 2 }
        manager.prefetchNativeAds(ApplovinUtil.NativeAdPlacement.NEWS_FEED, 3, "news_feed")
        // There is no event to wait for here, so the looper is idled for a while to give any load
        // over the cap a chance to show up.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(2, manager.nativeAds.value.size)
        // Every cached ad must come from the news feed ad unit that the requests used.
        assertTrue(manager.nativeAds.value.all { it.ad.adUnitId == ApplovinUtil.NativeAdPlacement.NEWS_FEED.adId })

        System.setProperty("ads.noFill", "true")
        val failed = mutableListOf<Int>()
        // The callback receives the failed placement's id.
        manager.failedToLoadCallback = { failed += it }
        manager.prefetchNativeAds(ApplovinUtil.NativeAdPlacement.RIGHT_SWIPE_FEED, 1, "right_swipe")
        idleUntil { failed.isNotEmpty() }
        assertEquals(listOf(ApplovinUtil.NativeAdPlacement.RIGHT_SWIPE_FEED.placementId), failed)
        // A failed load leaves the ads already cached in place.
        assertEquals(2, manager.nativeAds.value.size)
    }

    @Test
    fun interstitialShowsWhenFilledAndOnNoFillReleasesTheCallerAndRequestsAgain() {
        val manager = module.provideApplovinInterstitialAdManager(app.dataStoreHelper, tracker)
        val placement = ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE
        val loadedBefore = TestBackend.events("applovin_interstitial_ad_loaded").size // the back end outlives each test's app
        manager.createInterstitialAd(activity, placement, "right_swipe")
        // The show below needs a loaded ad, so the test waits for a new loaded event.
        idleUntil { TestBackend.events("applovin_interstitial_ad_loaded").size > loadedBefore }
        var dismissed = false
        manager.displayAd(activity, "s1", { dismissed = true }, placement, "right_swipe")
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        showAndClose()
        TestBackend.awaitEvent("applovin_interstitial_ad_impression")
        TestBackend.awaitEvent("applovin_interstitial_ad_hidden")
        // The caller's dismiss callback runs once the ad has closed.
        assertTrue(dismissed)

        System.setProperty("ads.noFill", "true")
        val noFill = ApplovinUtil.InterstitialAdPlacement.ARTICLE_CLICK
        manager.createInterstitialAd(activity, noFill, "article")
        // Waits for the first failure for this placement before requesting again.
        idleUntil { count("applovin_interstitial_ad_failed_to_load", noFill.placementName) == 1 }
        // the failed request is no longer in flight, so the next one goes out
        manager.createInterstitialAd(activity, noFill, "article")
        idleUntil { count("applovin_interstitial_ad_requested", noFill.placementName) == 2 }
        dismissed = false
        // With no ad loaded, displayAd calls the dismiss callback at once, so the assertion needs
        // no wait.
        manager.displayAd(activity, "s2", { dismissed = true }, noFill, "article")
        assertTrue(dismissed)
    }

    @Test
    fun rewardedAdRewardsTheUserAndLoadsTheNextOneAfterItCloses() {
        val manager = module.provideApplovinRewardedAdManager(app.dataStoreHelper, tracker)
        val placement = ApplovinUtil.RewardedAdPlacement.WALLPAPER
        manager.createRewardedAd(activity, placement, "wallpapers")
        // Waits for one loaded event for this placement before showing the ad.
        idleUntil { count("applovin_rewarded_ad_loaded", placement.placementName) == 1 }
        var dismissed = false
        // This displayAd takes no placement; it shows the rewarded ad loaded just above.
        manager.displayAd(activity, "s1") { dismissed = true }
        showAndClose()
        TestBackend.awaitEvent("applovin_rewarded_ad_user_rewarded")
        TestBackend.awaitEvent("applovin_rewarded_ad_hide")
        assertTrue(dismissed)
        // A second requested event shows that the manager starts loading the next ad after the
        // first one closes.
        idleUntil { count("applovin_rewarded_ad_requested", placement.placementName) == 2 }
    }
}
