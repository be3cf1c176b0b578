package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search

/* Where search suggestions are asked for; its name goes with the request. */
enum class SuggestedSearchPlacement(val placementId: Int, val placementName: String) {
    SEARCH_BAR(10813, "search_bar_suggested_search"),
}
