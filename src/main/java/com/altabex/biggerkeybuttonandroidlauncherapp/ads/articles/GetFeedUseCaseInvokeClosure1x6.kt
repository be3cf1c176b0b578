package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

internal object GetFeedUseCaseInvokeClosure1x6 : () -> Unit {
    override fun invoke() {}
}
