/*
 * Records each searched keyword in the cache table, keeping a search count and a last-searched
 * time through the DAO, with one shared instance from getInstance.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar

import android.app.Application
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.CacheSuggestionItem
import java.util.Calendar

class SearchbarCacheRepository(application: Application) {

    private val suggestedCacheDao: SearchbarCacheDao
    private var database: SearchbarCacheDatabase

    init {
        database = SearchbarCacheDatabase.getInstance(application)
        suggestedCacheDao = database.emojisDao()
    }

    private fun getWordItem(word: String): CacheSuggestionItem? {
        return suggestedCacheDao.getCache(word)
    }

    /**
     * Synchronized so two overlapping calls on the shared instance cannot both read the same count
     * and lose an increment.
     */
    @Synchronized
    fun insertOrUpdateByKeyword(keyword: String, url: String?) {

        // Insert new date into the database
        val cal = Calendar.getInstance()
        val currentTimestamp = cal.timeInMillis

        // A new keyword starts at count 0 and is inserted first, so the update below has a row to
        // change. A first search ends at 1, and each later one adds 1. The url is saved only when
        // the row is new.
        var wordItem = getWordItem(keyword)
        if (wordItem == null) {
            wordItem = CacheSuggestionItem(keyword, url, "", currentTimestamp, 0)
        }

        suggestedCacheDao.insertOrUpdate(wordItem)


        wordItem.timesSearched = wordItem.timesSearched!! + 1
        wordItem.lastSearched = currentTimestamp
        suggestedCacheDao.update(wordItem)
    }

    companion object {
        @Volatile
        private var instance: SearchbarCacheRepository? = null
        fun getInstance(application: Application) =
            instance ?: synchronized(this) {
                instance ?: SearchbarCacheRepository(application).also { instance = it }
            }
    }
}
