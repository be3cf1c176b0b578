/*
 * Stand-in for the Yahoo (AppKit) ads SDK, a private vendor SDK with no public artifact (ad service,
 * not rebuilt here): initialisation, which the loaders need first.
 */
package com.appkit.tech.yahoo.ads

import com.appkit.tech.yahoo.ads.domain.InitializationListener
import com.appkit.tech.yahoo.ads.domain.model.InitializationError

object AppkitAds {
    @Volatile
    var isInitialized = false
        private set

    fun initialize(
        adsDomain: String,
        ssDomain: String,
        searchDomain: String,
        appId: String,
        params: Map<String, String>,
        listener: InitializationListener
    ) {
        if (appId.isBlank()) {
            listener.onInitializationFailed(InitializationError("no app id"))
            return
        }
        isInitialized = true
        listener.onInitialized()
    }
}
