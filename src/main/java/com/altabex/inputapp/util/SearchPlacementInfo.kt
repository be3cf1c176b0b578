/*
 * Pairs a search placement name with its placement ID string.
 */
package com.altabex.inputapp.util

enum class SearchPlacementInfo(val placementName: String, val placementId: String) {
    KB_SEARCH_PLACEMENT("keyboard_direct_yhs_search", "10642")
}
