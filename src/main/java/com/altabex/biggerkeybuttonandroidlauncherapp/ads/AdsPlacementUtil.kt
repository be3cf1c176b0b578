/*
 * Ad placements, each tying a numeric placement id to a name and to optional per-network ad unit
 * ids, with lookups by that id.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads

class AdsPlacementUtil {
    enum class AdsPlacement(
        val placementId: Int,
        val placementName: String,
        val applovinAdId: String? = null,
        val yahooAdId : String? = null,
    ) {
        TOOLS_TAB(10740, "tools_tab_universal_native", applovinAdId = "YOUR_APPLOVIN_AD_UNIT_ID");


        companion object {
            /**
             * Scans entries in order, so the first match wins if ids repeat; an unknown id gives
             * null.
             */
            fun getPlacementNameByPlacementId(placementId: Int): String? {
                return entries.find { it.placementId == placementId }?.placementName
            }

            /**
             * Also null when the matching placement has no AppLovin id; 10740 resolves to
             * TOOLS_TAB's id.
             */
            fun getApplovinAdIdByPlacementId(placementId: Int): String? {
                return entries.find { it.placementId == placementId }?.applovinAdId
            }
        }

    }
}
