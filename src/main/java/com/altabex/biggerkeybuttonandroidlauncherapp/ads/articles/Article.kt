/*
 * One news article as the articles API returns it, shown as a feed item.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.FeedItem

data class Article(
    val id: String,
    val title: String,
    val url: String,
    val imageUrl: String?,
    val publisher: String?
) : FeedItem
