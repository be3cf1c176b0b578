package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

/* Where a Yahoo native ad is shown; each screen that shows one adds its placement. */
enum class NativeAdsPlacement(val placementId: Int, val placementName: String, val searchSrc: String) {
    INBOX_TAB(10804, "inbox_tab", "inbox"),
    ;
}
