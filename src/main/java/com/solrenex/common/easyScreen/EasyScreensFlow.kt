/*
 * Emits one untagged page of wallpapers: Loading, then an Error from any exception, or a Success
 * whose load state is EMPTY for an empty list and SUCCESS otherwise.
 */
package com.solrenex.common.easyScreen

import com.solrenex.common.utility.LoadState
import com.solrenex.common.utility.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class EasyScreensFlow(
    private val repository: EasyScreenRepository,
    private val page: Int,
    private val count: Int
) : suspend (FlowCollector<Result<List<EasyScreen>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<List<EasyScreen>>>) {
        collector.emit(Result.Loading())
        val screenList = try {
            // The !! turns a null response into an exception handled below.
            repository.apiService.getScreens(page, count)!!.screenList
        } catch (e: Exception) {
            collector.emit(Result.Error(e, e.message))
            Timber.e(e)
            // Returning here keeps a Success from following the Error.
            return
        }
        if (screenList.isNotEmpty()) {
            collector.emit(Result.Success(screenList, LoadState.SUCCESS))
        } else {
            collector.emit(Result.Success(screenList, LoadState.EMPTY))
        }
    }
}
