/*
 * Ad formats, each carrying its name as a string value.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads

enum class AdTypeEnum(val type: String) {
    NATIVE("NATIVE"),
    INTERSTITIAL("INTERSTITIAL"),
    REWARDED("REWARDED")
}
