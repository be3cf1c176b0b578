package tech.drasator.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The launcher's small lists, kept comma-separated in its shared preferences. */
class TinyDbStorage @Inject constructor(@ApplicationContext context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("tinydb", Context.MODE_PRIVATE)

    fun getRecentApps(): List<String> = getList("recent_apps")

    fun getRecentSearches(): List<String> = getList("recent_searches")

    private fun getList(key: String): List<String> =
        prefs.getString(key, "").orEmpty().split(",").filter { it.isNotBlank() }

    companion object {
        fun getFrequentApps(storage: TinyDbStorage): List<String> = storage.getList("frequent_apps")
    }
}

class TinyDbRepository @Inject constructor(val storage: TinyDbStorage) {
    fun getDefaultSuggestedApps(): Flow<List<String>> = callbackFlow(TinyDbRepositoryGetDefaultSuggestedAppsClosure2(this))

    fun getFrequentApps(): Flow<List<String>> = callbackFlow(TinyDbRepositoryGetFrequentAppsClosure2(this))

    fun getRecentApps(): Flow<List<String>> = callbackFlow(TinyDbRepositoryGetRecentAppsClosure2(this))

    fun getRecentSearches(): Flow<List<String>> = callbackFlow(TinyDbRepositoryGetRecentSearchesClosure2(this))
}
