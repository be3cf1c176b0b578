/*
 * Stores the launcher's search history and any other string values in one Preferences DataStore
 * whose file name comes from the app's package name. History is saved as a single comma-joined
 * string under one key and read back as a list through a Flow that follows every change. History
 * writes and clears suspend; getString and putString block the calling thread until the store
 * answers.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class EasyHomeScreenDataStore(private val context: Context) {

    /**
     * The store name puts the package name in front of ".datastore.prefs", so each app package
     * gets its own preferences file.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "${context.packageName}.datastore.prefs")

    companion object {
        private val KEY_SEARCH_HISTORY = stringPreferencesKey("search_history")
    }

    suspend fun saveSearchHistory(list: List<String>) {
        // The whole list is written as one string, so ["maps", "mail"] becomes "maps,mail" and
        // replaces any earlier history.
        context.dataStore.edit { prefs ->
            prefs[KEY_SEARCH_HISTORY] = list.joinToString(",")
        }
    }

    /**
     * Emits again after every edit to the store. A missing key gives an empty list, and blank
     * pieces are dropped, so "maps,,mail" gives ["maps", "mail"] and a saved empty list ("") comes
     * back empty.
     */
    val recentSearches: Flow<List<String>> =
        context.dataStore.data.map { prefs ->
            prefs[KEY_SEARCH_HISTORY]?.split(",")?.filter { it.isNotBlank() } ?: emptyList()
        }

    suspend fun clearSearchHistory() {
        context.dataStore.edit { prefs ->
            prefs.remove(KEY_SEARCH_HISTORY)
        }
    }

    /**
     * A stored text value, "" while the key was never written. Both calls block until the store
     * has answered.
     */
    fun getString(key: String): String = runBlocking {
        // first() takes one snapshot of the data instead of collecting further changes.
        context.dataStore.data.first()[stringPreferencesKey(key)] ?: ""
    }

    fun putString(key: String, value: String) {
        runBlocking {
            // Any string key can be written here, including "search_history", which would replace
            // the stored history.
            context.dataStore.edit { prefs ->
                prefs[stringPreferencesKey(key)] = value
            }
        }
    }
}
