/*
 * Starts the ad SDK with three fixed endpoint roots, a numeric code and a map of device and user
 * attributes. It hands the caller's callback to AppKitYahooInitListener, so the result comes back
 * as an AppKitYahooSdkEvent: Success, or Error with an optional cause.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo

import android.os.Build
import com.appkit.tech.yahoo.ads.AppkitAds
import com.appkit.tech.yahoo.ads.domain.model.InitializationError

object AppKitYahooAdsManager {

    private const val ADS_DOMAIN = "https://ads.appvendor.example/"
    const val SS_DOMAIN = "https://suggestedsearch.appvendor.example/"
    const val SEARCH_DOMAIN = "https://search.appvendor.example/"

    sealed interface AppKitYahooSdkEvent {
        data object Success : AppKitYahooSdkEvent
        class Error(val error: InitializationError? = null) : AppKitYahooSdkEvent
    }
    /**
     * The OS API level and release are read from the running device on each call, while uuid,
     * appVersion and userClass go into the map unchanged.
     */
    fun initAds(uuid: String,appVersion:String,userClass:String,appKitYahooSdkEvent: (AppKitYahooSdkEvent) -> Unit) {
        AppkitAds.initialize(
            ADS_DOMAIN,
            SS_DOMAIN,
            SEARCH_DOMAIN,
            "20050",
            mapOf(
                "UUID" to uuid,
                "appversion" to appVersion,
                "osApiLevel" to Build.VERSION.SDK_INT.toString(),
                "osVersion" to Build.VERSION.RELEASE.toString(),
                "userclass" to userClass,
            ),
            AppKitYahooInitListener(appKitYahooSdkEvent)
        )
    }
}
