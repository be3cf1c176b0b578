/*
 * Bundles each interstitial placement's loader id with the placement name, search source and
 * design strings sent as click data.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.interstitial

enum class InterstitialPlacement(
    val placementId: Int,
    val placementName: String,
    val searchSrc: String,
    val designType: String
) {
    WALKTHROUGH(
        10563,
        "walkthrough_interstitial",
        "appview_interstitial",
        DesignType.BLUE_FIVE_OFFER_CONTINUE.designType
    )
}
