/*
 * Runs cache lookups and word-suggestion queries on the IO dispatcher, then publishes each result
 * list to LiveData on the main thread. The methods return nothing, so callers must observe words
 * and cacheWords to get results. getInstance hands out one shared repository, so all callers share
 * its database DAO and LiveData.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.CacheSuggestionItem
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.WordItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

// Repository for word suggestions and cached search keywords
class SearchBarRepository(application: Application) {

    private var database: SearchbarCacheDatabase = SearchbarCacheDatabase.getInstance(application )
    private val wordsCacheDao: SearchbarCacheDao = database.emojisDao()

    private val _words = MutableLiveData<List<WordItem>>()
    val words: LiveData<List<WordItem>> get() = _words

    private val _cacheWords = MutableLiveData<List<CacheSuggestionItem>>()
    val cacheWords: LiveData<List<CacheSuggestionItem>> get() = _cacheWords

    suspend fun getCacheSuggestions(keyword: String) {
        withContext(Dispatchers.IO) {
            // With the DAO's LIMIT 5 and newest-first ordering, the keyword "cat" yields at most
            // five cached rows containing "cat" anywhere.
            val words = wordsCacheDao.getCacheListByKeyword("%$keyword%") // '%' is used as wildcard for SQL Query

            for (word in words) {
                Timber.d("getCacheSuggestions(): ${word.cacheKeyword}")
            }

            // LiveData.value may only be set on the main thread, which is why the code switches
            // back before publishing.
            withContext(Dispatchers.Main) {
                _cacheWords.value = words
            }
        }
    }

    suspend fun getSuggestions(query: String) {
        withContext(Dispatchers.IO) {
            // A fresh manager is created on each call, so no suggestion state carries over between
            // queries.
            val suggestionsManager = SearchbarSuggestionsManager()
            val suggestedWords = suggestionsManager.getSuggestedWords(query)

            for (word in suggestedWords) {
                Timber.d("getSuggestions(): ${word.text}")
            }

            withContext(Dispatchers.Main) {
                _words.value = suggestedWords
            }
        }
    }

    companion object {
        @Volatile
        private var instance: SearchBarRepository? = null

        fun getInstance(application: Application): SearchBarRepository =
            instance ?: synchronized(this) {
                instance ?: SearchBarRepository(application).also { instance = it }
            }
    }

}
