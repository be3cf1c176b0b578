/*
 * A shared no-op () -> Unit, for callers that need an empty close action.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

internal object FeedClose : () -> Unit {
    override fun invoke() {}
}
