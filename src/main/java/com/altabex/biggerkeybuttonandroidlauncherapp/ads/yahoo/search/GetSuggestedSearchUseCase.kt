/*
 * Asks for search suggestions over HTTP and reports them to a listener. It builds the URL from the
 * suggested-search domain with the "suggestions" path and the query, count, placement and event
 * source, runs the call synchronously, and turns the JSON "suggestions" array into strings. A
 * non-success status reports Error.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.AppKitYahooAdsManager
import com.google.gson.JsonParser
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/* Search suggestions for a typed query, from the suggested-search domain (a blocking call: run it off the main thread). */
class GetSuggestedSearchUseCase @Inject constructor(private val client: OkHttpClient) {
    /**
     * UI state for suggestions: a loading flag, the list (null until loaded) and the error text,
     * which is empty when there is no error.
     */
    data class SuggestedSearchState(
        val isLoading: Boolean = false,
        val suggestions: List<String>? = null,
        val error: String = ""
    )

    operator fun invoke(
        query: String,
        suggestedSearchPlacement: SuggestedSearchPlacement,
        eventSource: String,
        suggestionsCount: Int,
        suggestedSearchEventListener: (SuggestedSearchEvent) -> Unit
    ) {
        /**
         * addQueryParameter percent-encodes values, so a query such as "red shoes" is sent as
         * "red%20shoes".
         */
        val url = AppKitYahooAdsManager.SS_DOMAIN.toHttpUrl().newBuilder()
            .addPathSegment("suggestions")
            .addQueryParameter("q", query)
            .addQueryParameter("count", suggestionsCount.toString())
            .addQueryParameter("placement", suggestedSearchPlacement.placementName)
            .addQueryParameter("eventsource", eventSource)
            .build()
        /**
         * execute blocks the calling thread; use closes the response even if the listener throws.
         */
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return suggestedSearchEventListener(SuggestedSearchEvent.Error())
            // The body must be a JSON object with a "suggestions" array of strings; another shape
            // makes Gson throw, and that exception, like a network IOException, reaches the caller
            // instead of the listener.
            val words = JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonArray("suggestions")
            suggestedSearchEventListener(SuggestedSearchEvent.Success(words.map { it.asString }))
        }
    }
}
