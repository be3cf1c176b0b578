/*
 * Keeps the launcher's recent apps, frequent apps and recent searches as comma-separated strings
 * in one private shared-preferences file, and exposes them as flows. TinyDbStorage reads and
 * writes the strings. TinyDbRepository wraps it in two kinds of flow: one-shot flows built from
 * the producer classes, which send the current list once, and observe flows, which send a key's
 * list again on every change to that key. recentAppsFor turns stored "package/activity" entries
 * back into installed apps with their icons.
 */
package tech.drasator.sharedprefs

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import tech.drasator.appscenter.AppIconData
import tech.drasator.appscenter.AppsRepository

/** The launcher's small lists, kept comma-separated in its shared preferences. */
class TinyDbStorage @Inject constructor(@ApplicationContext context: Context) {
    /**
     * Every list shares this one file, so a change to any key reaches each listener in observe,
     * and the listener filters by key.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("tinydb", Context.MODE_PRIVATE)

    fun getRecentApps(): List<String> = getList(RECENT_APPS)

    fun getRecentSearches(): List<String> = getList("recent_searches")

    /** Puts the activity first in the recent apps, as "package/activity". */
    fun addRecentApp(packageName: String, activityName: String) {
        val entry = "$packageName/$activityName"
        // Removing the entry before putting it first keeps each activity in the list at most once;
        // for example [b/x, a/y] plus a/y gives [a/y, b/x].
        putList(RECENT_APPS, listOf(entry) + getRecentApps().filter { it != entry })
    }

    fun removeRecentApp(packageName: String, activityName: String) =
        putList(RECENT_APPS, getRecentApps().filter { it != "$packageName/$activityName" })

    internal fun getList(key: String): List<String> =
        prefs.getString(key, "").orEmpty().split(",").filter { it.isNotBlank() }

    /**
     * apply writes to disk in the background but updates the in-memory values at once, so a
     * getList right after a put already sees the new list.
     */
    private fun putList(key: String, list: List<String>) = prefs.edit().putString(key, list.joinToString(",")).apply()

    companion object {
        const val RECENT_APPS = "recent_apps"
        const val FREQUENT_APPS = "frequent_apps"

        fun getFrequentApps(storage: TinyDbStorage): List<String> = storage.getList(FREQUENT_APPS)
    }
}

class TinyDbRepository @Inject constructor(val storage: TinyDbStorage) {
    fun getDefaultSuggestedApps(): Flow<List<String>> = callbackFlow(DefaultSuggestedAppsProducer(this))

    fun getFrequentApps(): Flow<List<String>> = callbackFlow(FrequentAppsProducer(this))

    fun getRecentApps(): Flow<List<String>> = callbackFlow(RecentAppsProducer(this))

    fun getRecentSearches(): Flow<List<String>> = callbackFlow(RecentSearchesProducer(this))

    /** The recent apps, newest first, again on each change. */
    fun observeRecentApps(): Flow<List<String>> = observe(TinyDbStorage.RECENT_APPS)

    /** The apps by how often they were started. */
    fun observeRecentAppsByUsage(): Flow<List<String>> = observe(TinyDbStorage.FREQUENT_APPS)

    /** The apps by when they were last started. */
    fun observeRecentAppsByLaunchTime(): Flow<List<String>> = observe(TinyDbStorage.RECENT_APPS)

    /**
     * The listener is registered before the first send, so a change between the two is not lost;
     * awaitClose unregisters it when the collector stops.
     */
    private fun observe(key: String): Flow<List<String>> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) trySend(storage.getList(key))
        }
        storage.prefs.registerOnSharedPreferenceChangeListener(listener)
        trySend(storage.getList(key))
        awaitClose { storage.prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun addRecentAppEntry(packageName: String, activityName: String) = storage.addRecentApp(packageName, activityName)

    fun removeRecentAppEntry(packageName: String, activityName: String) = storage.removeRecentApp(packageName, activityName)

    /** The installed activities that the "package/activity" entries name, in their order. */
    fun recentAppsFor(vararg entries: String, repository: AppsRepository): List<AppIconData> {
        val packageManager = repository.allAppsInfo.packageManager
        // Installed apps are keyed in the same "package/activity" form that addRecentApp stores,
        // so entries for apps that are no longer installed drop out.
        val installed = repository.allAppsInfo.getInstalledApps(null).associateBy { "${it.packageName}/${it.activityName}" }
        // A failed icon lookup leaves that app with a null icon instead of failing the whole list.
        return entries.mapNotNull { entry ->
            installed[entry]?.let { app ->
                app.copy(icon = runCatching { packageManager.getActivityIcon(ComponentName(app.packageName, app.activityName)) }.getOrNull())
            }
        }
    }
}
