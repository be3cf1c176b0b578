package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

/* Where a Yahoo native ad is shown; each screen that shows one adds its placement. */
enum class NativeAdsPlacement(val placementId: Int, val placementName: String, val searchSrc: String) {
    INBOX_TAB(10804, "inbox_tab", "inbox"),
    VOICE_TAB(10809, "voice_tab", "voice"),
    NEWS_FEED(10805, "newsfeed_native", "newsfeed"),
    NEWS_FEED_FALLBACK(10806, "newsfeed_applovin_fallback_native", "newsfeed"),
    RIGHT_SWIPE_FEED(10807, "right_swipe_feed_native", "rightswipe"),
    RIGHT_SWIPE_FEED_FALLBACK(10808, "right_swipe_feed_applovin_fallback_native", "rightswipe"),
    ;

    companion object {
        /* A feed's placement: "right_swipe" has its own, any other source the news feed's; the fallback one stands in for a failed AppLovin ad. */
        fun getNativeAdsPlacement(eventSource: String, fallback: Boolean): NativeAdsPlacement =
            when (eventSource) {
                "right_swipe" -> if (fallback) RIGHT_SWIPE_FEED_FALLBACK else RIGHT_SWIPE_FEED
                else -> if (fallback) NEWS_FEED_FALLBACK else NEWS_FEED
            }
    }
}
