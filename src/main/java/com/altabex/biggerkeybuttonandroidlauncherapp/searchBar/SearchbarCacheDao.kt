/*
 * Room access to the words_table search cache, offering exact and pattern lookups plus a combined
 * insert-or-update.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.CacheSuggestionItem

@Dao
interface SearchbarCacheDao {
    /**
     * Returns null when no row's keyword matches exactly.
     */
    @Query("SELECT * FROM words_table WHERE keyword = :keyword")
    fun getCache(keyword: String): CacheSuggestionItem?

    @Query("SELECT * FROM words_table WHERE keyword LIKE :keyword ORDER BY last_searched DESC LIMIT 5")
    fun getCacheListByKeyword(keyword: String): List<CacheSuggestionItem>

    @Transaction
    fun insertOrUpdate(history: CacheSuggestionItem) {
        if (insert(history) == -1L) {
            update(history)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(history: CacheSuggestionItem): Long

    @Update
    fun update(history: CacheSuggestionItem)
}
