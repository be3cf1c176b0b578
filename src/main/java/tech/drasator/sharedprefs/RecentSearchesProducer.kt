/*
 * Sends the stored recent searches once into TinyDbRepository.getRecentSearches's flow, then
 * suspends until the collector cancels; nothing sends the list again afterwards.
 */
package tech.drasator.sharedprefs

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class RecentSearchesProducer(
    private val repository: TinyDbRepository
) : suspend (ProducerScope<List<String>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<List<String>>) {
        scope.trySend(repository.storage.getRecentSearches())
        scope.awaitClose { }
    }
}
