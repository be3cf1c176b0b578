/*
 * Ad networks, each carrying its name as a string value.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads

enum class AdTypeSourceEnum(val source: String) {
    APPLOVIN("APPLOVIN"),
    YAHOO("YAHOO")
}
