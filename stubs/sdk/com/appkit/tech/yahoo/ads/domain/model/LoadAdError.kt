/* Stand-in for the Yahoo (AppKit) ads SDK (ad service, not rebuilt here): why an ad did not load. */
package com.appkit.tech.yahoo.ads.domain.model

enum class LoadAdError {
    NOT_INITIALIZED,
    NO_FILL
}
