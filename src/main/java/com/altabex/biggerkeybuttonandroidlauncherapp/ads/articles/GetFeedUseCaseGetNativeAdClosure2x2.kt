package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

internal object GetFeedUseCaseGetNativeAdClosure2x2 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
