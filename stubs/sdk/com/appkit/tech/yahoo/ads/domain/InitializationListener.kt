/* Stand-in for the Yahoo (AppKit) ads SDK (ad service, not rebuilt here): told how initialisation ended. */
package com.appkit.tech.yahoo.ads.domain

import com.appkit.tech.yahoo.ads.domain.model.InitializationError

interface InitializationListener {
    fun onInitialized()

    fun onInitializationFailed(error: InitializationError)
}
