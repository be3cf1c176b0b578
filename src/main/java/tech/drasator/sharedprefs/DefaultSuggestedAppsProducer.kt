/*
 * Reads the comma-separated default hotseat apps once and sends them, blank entries dropped, into
 * the callbackFlow that TinyDbRepository.getDefaultSuggestedApps builds.
 */
package tech.drasator.sharedprefs

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class DefaultSuggestedAppsProducer(
    private val repository: TinyDbRepository
) : suspend (ProducerScope<List<String>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<List<String>>) {
        val stored = repository.storage.prefs.getString("default_hotseat_apps", "") ?: ""
        val defaultApps = if (stored.isEmpty()) {
            emptyList()
        } else {
            stored.split(",").filter { it.isNotBlank() }
        }
        scope.trySend(defaultApps)
        // callbackFlow throws if its block returns without awaitClose, so this keeps the flow
        // open; there is nothing to release on close.
        scope.awaitClose { }
    }
}
