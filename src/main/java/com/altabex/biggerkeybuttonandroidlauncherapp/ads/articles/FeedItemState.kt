package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.FeedItem

// Sealed class defining possible states for feed items
sealed class FeedItemState {
    // Loading state indicating a feed item is being fetched
    data class Loading(val feedItemType: FeedItem) : FeedItemState()

    // Success state containing the fetched feed item data
    data class Success(val data: FeedItem) : FeedItemState()

    // Error state containing the error message
    data class Error(val message: String) : FeedItemState()
}
