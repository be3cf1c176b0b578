/*
 * Builds the search URL for a query string. It starts from a fixed base address and clears any
 * query. It then appends the query, a fixed product ID, device OS details and preference values as
 * parameters, and logs the placement.
 */
package com.altabex.inputapp.util

import android.net.Uri
import android.os.Build
import android.util.Log

private const val TAG = "UriHandler"
private const val SEARCH_DOMAIN = "https://search.keypad-portal.example/search"

fun String.getSearchUrl(placement: String? = "",
                        eventSource: String? = "",
                        placementId: String? = "",
                        searchSource: String? = "",
                        preference: KeyboardSharedPreference? = null): String {
    // If preference is null, calling toString on the null gives the text "null", so the parameter
    // is sent as "null" rather than left out.
    val appVersion = (preference?.currentAppVersion).toString()
    val builder = Uri.parse(SEARCH_DOMAIN).buildUpon().clearQuery()
    builder.apply {
        // appendQueryParameter encodes the raw receiver text, so spaces and symbols in the query
        // are escaped.
        appendQueryParameter(RequestParamsKeys.KEY_QUERY, this@getSearchUrl)
        appendQueryParameter(RequestParamsKeys.KEY_PRODUCT_ID, "20050")
        appendQueryParameter(RequestParamsKeys.KEY_UUID, (preference?.uuid).toString())
        appendQueryParameter(RequestParamsKeys.KEY_OS_API_LEVEL, Build.VERSION.SDK_INT.toString())
        appendQueryParameter(RequestParamsKeys.KEY_OS_VERSION, Build.VERSION.RELEASE.toString())
        // A null argument also becomes the text "null", while the default empty string gives an
        // empty value.
        appendQueryParameter(RequestParamsKeys.KEY_PLACEMENT, placement.toString())
        appendQueryParameter(RequestParamsKeys.KEY_USER_CLASS, (preference?.userClass).toString())
        appendQueryParameter(RequestParamsKeys.KEY_APP_VERSION, appVersion)
        appendQueryParameter(RequestParamsKeys.KEY_EVENT_SOURCE, eventSource.toString())
        appendQueryParameter(RequestParamsKeys.KEY_PLACEMENT_ID, placementId.toString())
        appendQueryParameter(RequestParamsKeys.KEY_SEARCH_SOURCE, searchSource.toString())
        appendQueryParameter(RequestParamsKeys.KEY_SEARCH_SRC, searchSource.toString())
    }
    return builder.build().toString().also {
        Log.d(TAG, "[Search Url] placement: $placement")
    }
}
