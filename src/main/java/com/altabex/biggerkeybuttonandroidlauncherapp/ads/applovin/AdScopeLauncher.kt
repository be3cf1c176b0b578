/*
 * Runs a suspend block in adScope and logs any exception it throws, so the exception does not
 * propagate out of the launched coroutine.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun ApplovinNativeAdManager.launchAdScope(block: suspend CoroutineScope.() -> Unit) {
    adScope.launch {
        try {
            block()
        } catch(e: Exception) {
            Timber.e(e, "[APPLOVIN TRACKING] Exception in adScope")
        }
    }
}
