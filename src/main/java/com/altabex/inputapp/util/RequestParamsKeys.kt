/*
 * Holds the query parameter names that getSearchUrl appends to the search URL.
 */
package com.altabex.inputapp.util

object RequestParamsKeys {
    const val KEY_APP_VERSION = "appversion"
    const val KEY_EVENT_SOURCE = "eventsource"
    const val KEY_OS_API_LEVEL = "osApiLevel"
    const val KEY_OS_VERSION = "osVersion"
    const val KEY_PLACEMENT = "placement"
    const val KEY_PLACEMENT_ID = "placementID"
    const val KEY_PRODUCT_ID = "productId"
    const val KEY_QUERY = "q"
    /**
     * This key is distinct from KEY_SEARCH_SRC, though getSearchUrl fills both with the same
     * value.
     */
    const val KEY_SEARCH_SOURCE = "searchSource"
    const val KEY_SEARCH_SRC = "searchsrc"
    const val KEY_USER_CLASS = "userclass"
    const val KEY_UUID = "UUID"
}
