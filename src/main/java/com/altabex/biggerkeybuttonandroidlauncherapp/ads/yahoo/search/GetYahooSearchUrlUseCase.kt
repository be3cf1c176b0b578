/*
 * Injectable wrapper that returns the Yahoo search URL of a query, building it with a new
 * YahooSearchManager on each call.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search

import javax.inject.Inject

class GetYahooSearchUrlUseCase @Inject constructor() {
    operator fun invoke(query: String, yahooSearchPlacement: YahooSearchPlacement, eventSource: String): String =
        YahooSearchManager().getYahooSearchUrl(query, yahooSearchPlacement, eventSource)
}
