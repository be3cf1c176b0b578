/*
 * Sends the stored frequent apps once into the flow from TinyDbRepository.getFrequentApps, then
 * holds the flow open; later changes to the list are not sent.
 */
package tech.drasator.sharedprefs

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class FrequentAppsProducer(
    private val repository: TinyDbRepository
) : suspend (ProducerScope<List<String>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<List<String>>) {
        val frequentApps = TinyDbStorage.getFrequentApps(repository.storage)
        scope.trySend(frequentApps)
        scope.awaitClose { }
    }
}
