package com.altabex.biggerkeybuttonandroidlauncherapp.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.EasyHomeScreenDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The recent searches, newest first, kept in the app's data store. */
@HiltViewModel
class RecentSearchesViewModel @Inject constructor(
    private val dataStore: EasyHomeScreenDataStore
) : ViewModel() {

    /** Puts [query] first; with [removeDuplicates], an earlier entry of the same text goes. */
    fun saveSearch(query: String, removeDuplicates: Boolean) {
        viewModelScope.launch {
            val earlier = dataStore.recentSearches.first()
            dataStore.saveSearchHistory(listOf(query) + if (removeDuplicates) earlier.filter { it != query } else earlier)
        }
    }
}
