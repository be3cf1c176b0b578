/*
 * Loads interstitial ads through the SDK's InterstitialAdLoader, using the application context
 * that Hilt injects. loadInterstitial first builds a click-data map from the placement's fields
 * and the event source. It then creates a loader for the placement id and passes it the requested
 * ad count and a listener that wraps the caller's callback.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.interstitial

import android.content.Context
import com.appkit.tech.yahoo.ads.domain.InterstitialAdLoader
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class InterstitialAdsManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {



    private fun getRequestParamsMap(
        placementType: InterstitialPlacement,
        eventSource: String,
    ): Map<String, String> {


        val BF_InterstitialParamsMap: Map<String, String> = mapOf(
            "searchsrc" to placementType.searchSrc,
            "placement" to placementType.placementName,
            "DesignType" to placementType.designType,
            "eventsource" to eventSource
        )
        return BF_InterstitialParamsMap
    }



    suspend fun loadInterstitial(
        placementType: InterstitialPlacement,
        eventSource: String,
        count: Int,
        appKitYahooSdkEvent: (InterstitialAdsEvent) -> Unit
    ) {
        val requestParamsMap = getRequestParamsMap(
            placementType,
            eventSource
        )
        // A new loader is created on every call, and the placement id is passed as its decimal
        // string, so WALKTHROUGH gives "10563".
        InterstitialAdLoader(
            placementType.placementId.toString(),
            context
        ).load(
            adCount = count,
            listener = InterstitialLoadListener(appKitYahooSdkEvent),
            clickDataMap = requestParamsMap
        )
    }


}
