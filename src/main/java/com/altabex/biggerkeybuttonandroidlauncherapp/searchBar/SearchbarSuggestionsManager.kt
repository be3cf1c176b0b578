/*
 * Turns a query into suggestion rows by running the suggested-search use case with one shared HTTP
 * client and pairing each returned word with its Yahoo search URL.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.GetSuggestedSearchUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SuggestedSearchEvent
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SuggestedSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.backend.BackendUrlInterceptor
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.WordItem
import okhttp3.OkHttpClient

/* The search screen's web suggestions: the Yahoo suggested-search words for a query, each with its search URL (blocking: call it off the main thread). */
class SearchbarSuggestionsManager {
    fun getSuggestedWords(query: String): List<WordItem> {
        var words = emptyList<String>()
        // words is filled only if the use case calls back with Success before it returns; any
        // other event, or a callback that comes later, leaves the result empty.
        GetSuggestedSearchUseCase(client)(query, SuggestedSearchPlacement.SEARCH_BAR, EVENT_SOURCE, SUGGESTIONS_COUNT) { event ->
            if (event is SuggestedSearchEvent.Success) words = event.ad
        }
        // Each WordItem holds the search URL, the word and 0, in the order the suggestions came.
        return words.map { WordItem(YahooSearchManager().getYahooSearchUrl(it, YahooSearchPlacement.SEARCH_SCREEN, EVENT_SOURCE), it, 0) }
    }

    private companion object {
        const val EVENT_SOURCE = "search_screen"
        const val SUGGESTIONS_COUNT = 5
        /**
         * Built once, when the companion is first used, and shared by every call.
         */
        val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(BackendUrlInterceptor()).build()
    }
}
