/* Stand-in for the Yahoo (AppKit) ads SDK (ad service, not rebuilt here): the native ads of one answer. */
package com.appkit.tech.yahoo.ads.data

data class NativeAd(val ads: List<Ad>, val adUnitImpressionURL: String?) {
    data class Ad(val title: String)
}
