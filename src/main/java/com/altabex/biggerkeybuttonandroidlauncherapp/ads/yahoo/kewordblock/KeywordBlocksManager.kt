/*
 * Requests keyword block ads from the SDK for a placement and reports the outcome to the caller's
 * callback. loadKeywords builds a data map from the placement's name and search source plus the
 * event source and ad count. It then calls KeywordBlockAdLoader.load with the application context,
 * the placement id as a string and an anonymous listener. Only load success and failure reach the
 * callback, and clicks and impressions are ignored.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.kewordblock

import android.content.Context
import com.appkit.tech.yahoo.ads.data.KeywordBlockAd
import com.appkit.tech.yahoo.ads.domain.KeywordBlockAdListener
import com.appkit.tech.yahoo.ads.domain.KeywordBlockAdLoader
import com.appkit.tech.yahoo.ads.domain.model.LoadAdError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class KeywordBlocksManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * adcount is taken as a string and goes into the map as given, with no check that it is
     * numeric.
     */
    private fun getRequestParamsMap(
        placement: KeywordBlocksPlacement,
        eventSource: String,
        adcount: String,
    ): Map<String, String> {


        val requestParamsMap: Map<String, String> = mapOf(
            "searchsrc" to placement.searchSrc,
            "placement" to placement.placementName,
            "eventsource" to eventSource,
            "adcount" to adcount
        )
        return requestParamsMap
    }


    suspend fun loadKeywords(
        placementType: KeywordBlocksPlacement,
        eventSource: String,
        adcount: String,
        keywordBlocksEvent: (KeywordBlocksEvent) -> Unit
    ) {
        val requestParamsMap = getRequestParamsMap(
            placementType,
            eventSource,
            adcount,
        )
        KeywordBlockAdLoader.load(
            context,
            placementType.placementId.toString(),
            listener = object : KeywordBlockAdListener {
                override fun onAdClicked() {}
                // A failure is logged by its error name and then wrapped in
                // KeywordBlocksEvent.Error, the same way a loaded ad is wrapped in Success below.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Timber.v("[KeywordBlocksManager] onAdFailedToLoad KeywordBlock :: Failed to load keyword block response ${loadAdError.name}")
                    keywordBlocksEvent(KeywordBlocksEvent.Error(loadAdError))

                }

                override fun onAdImpression() {}
                override fun onAdLoaded(ad: KeywordBlockAd) {
                    Timber.v("[KeywordBlocksManager] onAdLoaded KeywordBlock :: $ad")
                    keywordBlocksEvent(KeywordBlocksEvent.Success(ad))
                }
            },
            dataMap = requestParamsMap,
        )
    }

}
