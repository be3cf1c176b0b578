/*
 * Holds design identifiers whose strings are sent as interstitial click data.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.interstitial

enum class DesignType(val designType: String) {
    BLUE_FIVE_OFFER_CONTINUE("blue_five_offer_continue")
}
