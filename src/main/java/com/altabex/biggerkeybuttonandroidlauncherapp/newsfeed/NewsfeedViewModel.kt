/*
 * Drives the news feed screen. getNews collects GetFeedUseCase results into a NewsState StateFlow,
 * and getSuggestions fills a separate suggestions StateFlow from GetSuggestedSearchUseCase on the
 * IO dispatcher. initNews is the entry point: it marks loading, destroys the native ads of the
 * placement tied to the event source, clears suggestions and starts collection. The feed use case
 * can call back to refresh; for any source but "news_bar" that destroys the ads, empties the use
 * case's list and collects again. Search URLs and interstitial display go straight to their use
 * case and ad manager.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solrenex.common.result.Result
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil.NativeAdPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.GetFeedUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import android.content.Context
import java.util.UUID
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.GetSuggestedSearchUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.GetSuggestedSearchUseCase.SuggestedSearchState
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.GetYahooSearchUrlUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SuggestedSearchEvent
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SuggestedSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import timber.log.Timber

@HiltViewModel
class NewsfeedViewModel @Inject constructor(
    private val getFeedUseCase: GetFeedUseCase,
    private val getYahooSearchUrlUseCase: GetYahooSearchUrlUseCase,
    private val getSuggestedSearchUseCase: GetSuggestedSearchUseCase,
    val eventTracker: EventTracker,
    val sharedPreference: SharedPreference,
    private val applovinInterstitialAdManager: ApplovinInterstitialAdManager,
) : ViewModel() {

    /**
     * Feed screen state; every branch of getNews writes it through update with copy, so fields a
     * branch does not name keep their value.
     */
    private val _state = MutableStateFlow(NewsState())
    val state = _state.asStateFlow()

    private val _suggestionsState = MutableStateFlow(SuggestedSearchState())
    val suggestionsState: StateFlow<SuggestedSearchState> = _suggestionsState.asStateFlow()
    /**
     * Last query passed to getSuggestions. Replies for any other query are dropped, so only the
     * newest text's suggestions are shown.
     */
    private var latestSuggestionsQuery = ""

    /**
     * Maps the event source to its native ad placement and has the feed use case's native ad
     * manager release the ads for that placement id.
     */
    private fun destroyApplovinAds(eventSource: String) {

        val nativePlacementObj = NativeAdPlacement.getPlacementByEventSource(eventSource)
        getFeedUseCase.applovinNativeAdManager.destroy(nativePlacementId = nativePlacementObj.placementId)
    }
    /**
     * Given to the feed use case as its refresh callback. "news_bar" is ignored; any other source
     * destroys its ads, empties the use case list, then collects again, in that order.
     */
    private fun refreshNewsFeed(eventSource: String) {
        when (eventSource) {
            "news_bar" -> return
            else -> {
                destroyApplovinAds(eventSource= eventSource)
                resetState()
                getNews(eventSource)
            }
        }

    }

    /**
     * Each call starts a new collection of the use case's flow in viewModelScope, which ends when
     * the ViewModel is cleared, and maps each Result onto NewsState.
     */
    fun getNews(eventSource: String) {
        getFeedUseCase.invoke(
            eventSource = eventSource,
            onRefreshNewsFeed = {
                refreshNewsFeed(eventSource)
            })
            .onEach { result ->
                when (result) {
                    is Result.Success -> {
                        // A success with null data is only logged, so the current state stays as
                        // it was, including any loading flag set by initNews.
                        if (result.data != null) {
                            _state.update {
                                it.copy(
                                    isLoading = false,
                                    news = result.data,
                                    error = ""
                                )

                            }
                        } else {
                            Timber.e("News :: state success but no data")
                        }

                    }

                    is Result.Loading -> {
                        // Only show the loading state when there is nothing to display yet
                        val isNewsEmpty = _state.value.news.isNullOrEmpty()
                        if (isNewsEmpty) {
                            _state.update {
                                it.copy(
                                    isLoading = true,
                                    error = ""
                                )
                            }
                        }
                    }

                    is Result.Error -> {
                        // Errors clear loading but keep any news already loaded, so the list and
                        // the error can show together; a null message falls back to a generic
                        // text.
                        _state.update {
                            it.copy(
                                isLoading = false,
                                error = result.message ?: "An unexpected error occurred"
                            )
                        }
                    }

                    else -> {
                        // Any other Result subtype is treated as an unexpected error.
                        _state.update {
                            it.copy(
                                isLoading = false,
                                error = "An unexpected error occurred"
                            )
                        }
                    }
                }
            }.launchIn(viewModelScope)
    }

    fun getSuggestions(
        query: String,
        suggestedSearchPlacement: SuggestedSearchPlacement,
        eventSource: String,
        suggestionsCount: Int
    ) {
        // Recorded before launching, so a later call overwrites it before an earlier reply
        // arrives. For example, after typing "ca" and then "cat", a reply for "ca" that lands
        // after the second call fails the check in the listener and is dropped.
        latestSuggestionsQuery = query
        // Runs the use case on the IO dispatcher; the listener sets StateFlow values, which may be
        // written from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            getSuggestedSearchUseCase.invoke(
                query = query,
                suggestedSearchPlacement = suggestedSearchPlacement,
                eventSource = eventSource,
                suggestionsCount = suggestionsCount,
                suggestedSearchEventListener = { suggestedSearchEvent: SuggestedSearchEvent ->
                    // a reply to an earlier query that came in late leaves the current one's suggestions
                    if (query != latestSuggestionsQuery) return@invoke
                    if(suggestedSearchEvent is SuggestedSearchEvent.Success) {
                        Timber.d("Suggested Search Suggestions :: state success")

                        // Replaces the whole suggestions state rather than copying the old one.
                        _suggestionsState.value = SuggestedSearchState(
                            suggestions = suggestedSearchEvent.ad
                        )
                    } else if (suggestedSearchEvent is SuggestedSearchEvent.Error) {
                        // Prefers the error's name; when there is no error value it builds a
                        // message naming the placement and its id.
                        val errorMsg = suggestedSearchEvent.error?.name ?: "Failed to Suggested Search suggestions for placement ${suggestedSearchPlacement.placementName} and placement id ${suggestedSearchPlacement.placementId}"
                        Timber.d("Suggested Search Suggestions :: state error ${errorMsg}")

                        _suggestionsState.value = SuggestedSearchState(
                            error = errorMsg
                        )

                        // Each failed reply is also reported as an error_suggested_search event
                        // for the given source.
                        eventTracker.trackEvent(
                            "error_suggested_search",
                            eventSource,
                            null,
                            "Error",
                            "Warn",
                            "Passive",
                        )
                    }
                })

        }.invokeOnCompletion { throwable ->
            if (throwable != null) {
                // Reached only when the launched job ends with a throwable, including cancellation
                // when viewModelScope ends. It sets the same error state and event as a failed
                // reply, without the stale-query check.
                val errorMsg = throwable.message ?: "Failed to Suggested Search suggestions for placement ${suggestedSearchPlacement.placementName} and placement id ${suggestedSearchPlacement.placementId}"
                Timber.d("Suggested Search Suggestions :: state error ${errorMsg}")

                _suggestionsState.value = SuggestedSearchState(
                    error = errorMsg
                )

                eventTracker.trackEvent(
                    "error_suggested_search",
                    eventSource,
                    null,
                    "Error",
                    "Warn",
                    "Passive",
                )
            }
        }
    }

    /**
     * Returns the URL straight from the use case; nothing is stored in the ViewModel.
     */
    fun getYahooSearchUrl(
        query: String,
        yahooSearchPlacement: YahooSearchPlacement,
        eventSource: String
    ): String {
        return getYahooSearchUrlUseCase.invoke(
            query = query,
            yahooSearchPlacement = yahooSearchPlacement,
            eventSource = eventSource
        )
    }

    /** Shows the placement's interstitial (when one is ready), then runs [interstitialOnHidden]. */
    fun showInterstitialAd(
        activity: Context,
        placement: ApplovinUtil.InterstitialAdPlacement,
        eventSource: String,
        interstitialOnHidden: () -> Unit
    ) {
        // A fresh random UUID is passed on each call as the identifier for this display request.
        applovinInterstitialAdManager.displayAd(activity, UUID.randomUUID().toString(), interstitialOnHidden, placement, eventSource)
    }

    /**
     * Sets loading before collection starts, so the screen shows progress at once, while any news
     * already in state is kept.
     */
    fun initNews(eventSource: String) {
        _state.update {
            it.copy(
                isLoading = true,
                error = ""
            )
        }
        // The placement's native ads are destroyed and suggestions cleared before the new fetch
        // begins.
        destroyApplovinAds(eventSource)
        resetSuggestionsState()
        getNews(eventSource)

    }

    /**
     * Only empties the use case's list. _state is untouched, so the screen keeps its items until
     * the next Success replaces them.
     */
    fun resetState() {
        getFeedUseCase.emptyStateList()
    }

    /**
     * Clears suggestions by copy, so any other fields of SuggestedSearchState keep their values.
     */
    fun resetSuggestionsState() {
        _suggestionsState.update {
            it.copy(
                isLoading = false,
                suggestions = null,
                error= ""
            )
        }
    }
}
