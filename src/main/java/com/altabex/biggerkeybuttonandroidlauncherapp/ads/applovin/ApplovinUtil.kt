/*
 * Holds the AppLovin SDK key and three enums. Each enum constant maps an ad placement to a numeric
 * placement id, a placement name and an ad unit id. Native placements can also be picked from an
 * event source string.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

class ApplovinUtil {
    companion object {
        const val SDK_KEY: String = "YOUR_APPLOVIN_SDK_KEY"
    }

    /**
     * Each constant's three fields are fixed when the enum is defined, and nothing here checks
     * that the ids are unique across the enums.
     */
    enum class InterstitialAdPlacement(
        val placementId: Int,
        val placementName: String,
        val adId: String,
    ) {
        BATTERY_ALERT(10688, "battery_applovin_interstitial", "YOUR_BATTERY_ALERT_AD_UNIT_ID"),
        RIGHT_SWIPE(10776, "right_swipe_feed_applovin_interstitial", "YOUR_RIGHT_SWIPE_AD_UNIT_ID"),
        ARTICLE_CLICK(10793, "article_back_click_interstitial_mediated", "YOUR_ARTICLE_CLICK_AD_UNIT_ID"),
        CLEAR_NOTIFICATIONS(10801, "clear_notifications_applovin_interstitial", "YOUR_CLEAR_NOTIFICATIONS_AD_UNIT_ID"),
    }

    enum class RewardedAdPlacement(
        val placementId: Int,
        val placementName: String,
        val adId: String,
    ) {
        WALLPAPER(10755, "rewarded_wallpaper_interstitial", "YOUR_WALLPAPER_AD_UNIT_ID"),
    }

    enum class NativeAdPlacement(
        val placementId: Int,
        val placementName: String,
        val adId: String,
    ) {
        NEWS_FEED(10741, "newsfeed_partner_native", "YOUR_NEWS_FEED_AD_UNIT_ID"),
        RIGHT_SWIPE_FEED(10774, "right_swipe_feed_applovin_native", "YOUR_RIGHT_SWIPE_FEED_AD_UNIT_ID"),
        INBOX_TAB(10802, "inbox_tab_applovin_native", "YOUR_INBOX_TAB_AD_UNIT_ID"),
        VOICE_TAB(10803, "voice_tab_applovin_native", "YOUR_VOICE_TAB_AD_UNIT_ID"),
        /**
         * The semicolon closes the constant list so that the companion object can follow it.
         */
        ;

        companion object {
            /**
             * Only the exact string "right_swipe" selects RIGHT_SWIPE_FEED, and any other value
             * falls back to NEWS_FEED, so this never returns INBOX_TAB or VOICE_TAB.
             */
            fun getPlacementByEventSource(eventSource: String): NativeAdPlacement =
                when (eventSource) {
                    "right_swipe" -> RIGHT_SWIPE_FEED
                    else -> NEWS_FEED
                }
        }
    }
}
