/*
 * Builds a paged feed of articles and two kinds of native ads as one shared list of row states.
 * Each invoke call appends a page of Loading rows that follows a fixed pattern. It then runs
 * FeedLoader with the producer scope and this use case. replacePlaceHolders turns those Loading
 * rows into Success rows. skip picks the first-page pattern when it is zero, and emptyStateList
 * resets skip and the list so the next call starts over.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.solrenex.common.ArticlePlaceholder
import com.solrenex.common.FeedItem
import com.solrenex.common.InitialFeedItem
import com.solrenex.common.MaxAdPlaceholder
import com.solrenex.common.NativeAdPlaceholder
import com.solrenex.common.result.Result
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.GetNativeAdsUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdFeedItem

import javax.inject.Inject

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

import timber.log.Timber

class GetFeedUseCase @Inject constructor(
    val getNewsUseCase: GetArticlesUseCase,
    internal val getNativeAdsUseCase: GetNativeAdsUseCase,
    val applovinNativeAdManager: ApplovinNativeAdManager,
) {
    /**
     * Page offset. Zero means the first page, which uses feedPatternStart and keeps the counts
     * below at their first values.
     */
    internal var skip = 0
    private val initialFeedItems = listOf(
        InitialFeedItem(),
        MaxAdPlaceholder(),
    )

    /**
     * Row layout for each page after the first: one mediated ad, then an article, a native ad and
     * another article, in this order.
     */
    private val feedPattern = listOf(
        MaxAdPlaceholder(),
        ArticlePlaceholder(),
        NativeAdPlaceholder(),
        ArticlePlaceholder(),
    )

    private val feedPatternStart = listOf(
        ArticlePlaceholder(),
        NativeAdPlaceholder(),
        ArticlePlaceholder(),
    )

    val gfgStart = 1
    val gfgInterval = 2

    /**
     * Shared list of rows that grows by one pattern per page. Both invoke and replacePlaceHolders
     * write it, so each write checks against the value it read.
     */
    internal val feedState = MutableStateFlow<List<FeedItemState>>(emptyList())
    /**
     * The counts start from the first-page pattern: 2 articles, 1 native ad and 0 mediated ads.
     * getNews requests articleCount articles.
     */
    internal  var articleCount = feedPatternStart.count { it is ArticlePlaceholder }
    internal var yAdCount = feedPatternStart.count { it is NativeAdPlaceholder }
    internal  var mediatedAdCount = feedPatternStart.count { it is MaxAdPlaceholder }

    operator fun invoke(eventSource: String, onRefreshNewsFeed: () -> Unit): Flow<Result<List<FeedItemState>>> =
        channelFlow {
            send(Result.Loading())

            Timber.d("Skip - $skip")

            // On later pages the counts switch to feedPattern: 2 articles, 1 native ad and 1
            // mediated ad.
            if (skip != 0) {
                articleCount = feedPattern.count { it is ArticlePlaceholder }
                yAdCount = feedPattern.count { it is NativeAdPlaceholder }
                mediatedAdCount = feedPattern.count { it is MaxAdPlaceholder }
            }

            // Append loading placeholders for the next page of the feed
            while (true) {
                val currentValue = feedState.value

                val loadingPlaceholders = (if (skip == 0) feedPatternStart else feedPattern).map {
                    FeedItemState.Loading(it)
                }
                val newValue: List<FeedItemState> = currentValue + loadingPlaceholders

                // compareAndSet fails if another writer changed the list after it was read, so the
                // loop rebuilds from the new value instead of dropping that change. FeedLoader
                // runs only after the placeholders are in place.
                if (feedState.compareAndSet(currentValue, newValue)) {
                    coroutineScope(
                        FeedLoader(this, this@GetFeedUseCase, eventSource, onRefreshNewsFeed)
                    )

                    break
                }
            }

            // Keeps the channel open until the collector cancels or the channel is closed, then
            // runs FeedClose.
            awaitClose(FeedClose)
        }

    /**
     * Turns NativeAdFeedProducer's callbacks into a flow, then suspends until its first result and
     * returns it.
     */
    internal suspend fun getNativeAd(
        eventSource: String,
        retry: Boolean = false,
    ): Result<List<NativeAdFeedItem>> =
        callbackFlow(NativeAdFeedProducer(eventSource, retry, this)).first()

    internal suspend fun getNews(eventSource: String): Result<List<Article>> =
        callbackFlow<Result<List<Article>>> {
            try {
                getNewsUseCase(eventSource, articleCount, skip, gfgStart, gfgInterval)
                    .flowOn(Dispatchers.IO)
                    .collect(NewsResultCollector(this, this@GetFeedUseCase))
            } catch (e: Exception) {
                Timber.e(e)
                // The Error is sent before close, so first() still receives it rather than only
                // the exception.
                trySend(Result.Error(e.message ?: "Unexpected error occurred", emptyList()))
                close(e)
            }

            awaitClose(NewsFeedClose)
        }.first()

    /**
     * Unlike the two loaders above, this returns the whole flow, so the caller can receive more
     * than one ad view.
     */
    internal fun loadAppLovinAds(
        eventSource: String,
        onRefreshNewsFeed: () -> Unit,
    ): Flow<Result<MaxNativeAdView>> =
        callbackFlow(AppLovinAdsProducer(eventSource, this, onRefreshNewsFeed))

    /**
     * Fills Loading rows in list order. Without placeHolderClass, the row class comes from each
     * item's type, and items of any other type are skipped.
     */
    internal fun MutableStateFlow<List<FeedItemState>>.replacePlaceHolders(
        newFeedItems: List<FeedItem>,
        placeHolderClass: KClass<*>? = null,
    ) {
        if (newFeedItems.isEmpty()) return

        // the news and the two ad loads replace their rows from different threads: update retries on
        // a list that another one changed meanwhile, so no replacement is lost
        update { currentList ->
        val updatedList = currentList.toMutableList()

        for (feedItem in newFeedItems) {
            val classToReplace = placeHolderClass ?: when (feedItem) {
                is Article -> ArticlePlaceholder::class
                is NativeAdFeedItem -> NativeAdPlaceholder::class
                is MaxAdAsFeedItem -> MaxAdPlaceholder::class
                else -> continue
            }

            // Each item takes the earliest Loading row of its class. If no such row is left, the
            // item is dropped.
            val existingIndex = updatedList.indexOfFirst {
                it is FeedItemState.Loading &&
                    classToReplace.isInstance(it.feedItemType)
            }

            if (existingIndex != -1) {
                updatedList[existingIndex] = FeedItemState.Success(data = feedItem)
            }
        }

        // Leftover article placeholders mean fewer articles came back than were asked for. For
        // rows [Article, Native, Article] and one returned article, index 0 is filled and the rows
        // from index 2 onwards are removed.
        if (newFeedItems.last() is Article) {
            val firstLoadingIndex = updatedList.indexOfFirst {
                it is FeedItemState.Loading &&
                    it.feedItemType is ArticlePlaceholder
            }

            if (firstLoadingIndex != -1) {
                // Drop the items from the first pending article placeholder to the end of the list
                updatedList.subList(firstLoadingIndex, updatedList.size).clear()
            }
        }

        updatedList
        }
    }

    /**
     * Resets to the first page, so the next invoke appends feedPatternStart to an empty list.
     */
    fun emptyStateList() {
        skip = 0
        feedState.value = emptyList()
    }
}
