/*
 * Holds the feed screen's loading flag, its items (null until first loaded) and an error message
 * that is empty when there is none.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.FeedItemState

data class NewsState(
    val isLoading: Boolean = false,
    val news: List<FeedItemState>? = null,
    val error: String = ""
)
