/*
 * Exposes the repository's web and cached suggestion streams as LiveData and asks the repository
 * to refresh both for a query. Results never come back from searchSuggestions itself; observers
 * see them only through liveDataGoogle and liveDataHistory. Work runs in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.CacheSuggestionItem
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.WordItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SearchbarSuggestionsViewModel(application: Application) : AndroidViewModel(application) {
    private val searchBarRepository = SearchBarRepository.getInstance(application)

    /**
     * Merges two sources into one pair stream, and each emission replaces only its own half: after
     * (a, 3), f2 emitting 5 gives (a, 5). Seeding value before adding sources keeps the value!!
     * reads non-null.
     */
    fun <T1, T2> combineTuple(
        f1: LiveData<T1>,
        f2: LiveData<T2>,
    ): LiveData<Pair<T1?, T2?>> {
        return MediatorLiveData<Pair<T1?, T2?>>().apply {
            value = Pair(f1.value, f2.value)
            addSource(f1) { value = Pair(it, value!!.second) }
            addSource(f2) { value = Pair(value!!.first, it) }
        }
    }

    val liveDataGoogle: LiveData<List<WordItem>>
        get() {

            return searchBarRepository.words as LiveData<List<WordItem>>
        }

    val liveDataHistory: LiveData<List<CacheSuggestionItem>>
        get() {
            return searchBarRepository.cacheWords as LiveData<List<CacheSuggestionItem>>
        }

    // Refreshes web and cached suggestions for the query off the main thread
    fun searchSuggestions(query: String) {
        // The handler logs any failure with Timber, so it does not crash the app.
        viewModelScope.launch(exceptionHandler ) {
            withContext(Dispatchers.IO) {
                // The cached lookup runs only after this one returns, and it is skipped if this
                // call throws.
                searchBarRepository.getSuggestions(query)
                searchBarRepository.getCacheSuggestions(query)
            }
        }
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Timber.e(e)
    }

}
