/*
 * Feeds lists of easy screens from the repository to the UI through one LiveData. Each getScreens
 * call launches a coroutine that collects the repository's flow and posts every emitted Result
 * into the same holder, so with overlapping calls observers see whichever emission arrived last.
 */
package com.solrenex.common.easyScreen

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrenex.common.utility.Result
import com.solrenex.common.utility.easyKeyboardResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class EasyScreenViewModel(private val easyScreenRepository: EasyScreenRepository) : ViewModel(),
    CoroutineScope {

    private val _easyScreens = MutableLiveData<Result<List<EasyScreen>>>()

    /**
     * Jobs run on Dispatchers.Default, carry easyKeyboardResult in their context, and are
     * cancelled with viewModelScope when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + Dispatchers.Default + easyKeyboardResult


    @WorkerThread
    fun getScreens(tags: String, page: Int, count: Int): Job = viewModelScope.launch(coroutineContext) {
        // postValue is used because collection runs on a Default worker, not the main thread.
        easyScreenRepository.getEasyScreens(tags, page, count)
            .collect { result -> _easyScreens.postValue(result) }
    }

    @WorkerThread
    fun getScreens(page: Int, count: Int): Job = viewModelScope.launch(coroutineContext) {
        easyScreenRepository.getEasyScreens(page, count)
            .collect { result -> _easyScreens.postValue(result) }
    }


    fun getEasyScreenList(): LiveData<Result<List<EasyScreen>>> = _easyScreens
}
