/*
 * Room database whose one table holds CacheSuggestionItem rows, stored in WordsHistory.db and
 * reached through SearchbarCacheDao. The companion builds a single instance lazily, and every
 * caller shares it.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.CacheSuggestionItem

@Database(entities = [CacheSuggestionItem::class], version = 1, exportSchema = false)
abstract class SearchbarCacheDatabase : RoomDatabase() {


    abstract fun emojisDao(): SearchbarCacheDao

    companion object {

        /**
         * Volatile together with the second null check inside synchronized stops two threads from
         * each building a database.
         */
        @Volatile
        private var instance: SearchbarCacheDatabase? = null
        fun getInstance(context: Context): SearchbarCacheDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): SearchbarCacheDatabase {

            // The application context keeps the singleton from holding an activity, and the
            // destructive fallback wipes the cached history on a schema version change instead of
            // failing.
            return Room.databaseBuilder(
                context.applicationContext,
                SearchbarCacheDatabase::class.java, "WordsHistory.db"
            ).fallbackToDestructiveMigration()
                .build()
        }
    }
}
