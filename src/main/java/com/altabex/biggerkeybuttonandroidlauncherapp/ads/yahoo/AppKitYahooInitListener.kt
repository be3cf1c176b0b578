/*
 * Adapts the Yahoo SDK's initialization listener to one event callback: success becomes Success
 * and failure becomes Error wrapping the SDK's error, so callers handle both through a single
 * function.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo

import com.appkit.tech.yahoo.ads.domain.InitializationListener
import com.appkit.tech.yahoo.ads.domain.model.InitializationError

class AppKitYahooInitListener(
    private val appKitYahooSdkEvent: (AppKitYahooAdsManager.AppKitYahooSdkEvent) -> Unit
) : InitializationListener {
    override fun onInitialized() = appKitYahooSdkEvent(AppKitYahooAdsManager.AppKitYahooSdkEvent.Success)

    override fun onInitializationFailed(error: InitializationError) =
        appKitYahooSdkEvent(AppKitYahooAdsManager.AppKitYahooSdkEvent.Error(error))
}
