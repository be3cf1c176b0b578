/*
 * Sends the recent apps, newest first, once into TinyDbRepository.getRecentApps's flow and then
 * waits for cancellation, so later changes never reach its collectors.
 */
package tech.drasator.sharedprefs

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class RecentAppsProducer(
    private val repository: TinyDbRepository
) : suspend (ProducerScope<List<String>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<List<String>>) {
        scope.trySend(repository.storage.getRecentApps())
        scope.awaitClose { }
    }
}
