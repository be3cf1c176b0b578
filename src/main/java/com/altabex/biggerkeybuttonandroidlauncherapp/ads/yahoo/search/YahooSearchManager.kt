package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.AppKitYahooAdsManager
import okhttp3.HttpUrl.Companion.toHttpUrl

/* Builds the Yahoo search URL of a query: the search domain with the query, the placement and the event source. */
class YahooSearchManager {
    fun getYahooSearchUrl(query: String, placement: YahooSearchPlacement, eventSource: String): String =
        AppKitYahooAdsManager.SEARCH_DOMAIN.toHttpUrl().newBuilder()
            .addPathSegment("search")
            .addQueryParameter("p", query)
            .addQueryParameter("placement", placement.placementName)
            .addQueryParameter("eventsource", eventSource)
            .build().toString()
}
