/*
 * Close handler for the native-ad producer's awaitClose; it releases nothing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

internal object NativeAdFeedClose : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
