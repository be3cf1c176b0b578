package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search

/* Where a Yahoo search starts; its name goes into the search URL. */
enum class YahooSearchPlacement(val placementId: Int, val placementName: String) {
    NEWS_FEED_VOICE(10811, "news_feed_voice"),
    VOICE_TAB_FEATURE_VOICE(10812, "voice_tab_feature_voice"),
    SEARCH_SCREEN(10814, "search_screen"),
}
