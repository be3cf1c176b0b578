package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed

/* What the news feed shows in its rows. */
sealed interface NewsFeedItem {
    /* An ad slot of the feed: its place in the list, the feed session and the scroll position. */
    data class AdData(val listPosition: Int, val sessionId: String, val scrollPosition: String?) : NewsFeedItem
}
