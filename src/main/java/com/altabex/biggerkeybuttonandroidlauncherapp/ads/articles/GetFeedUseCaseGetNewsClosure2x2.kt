package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

object GetFeedUseCaseGetNewsClosure2x2 : () -> Unit {
	// Nothing to release when the news channel closes.
	override fun invoke() {}
}
