package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

object NewsFeedClose : () -> Unit {
	// Nothing to release when the news channel closes.
	override fun invoke() {}
}
