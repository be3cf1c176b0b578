/*
 * ViewModel front for the shared repository that records a searched keyword without blocking the
 * caller.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchbarCacheViewModel(application: Application) : AndroidViewModel(application) {

    val cacheRepository = SearchbarCacheRepository.getInstance(application)

    fun insertOrUpdateByKeyword(keyword: String, url: String?) {

        viewModelScope.launch {
            // Room rejects main-thread queries by default, so the write runs on the IO dispatcher
            // inside viewModelScope.
            withContext(Dispatchers.IO) {
                cacheRepository.insertOrUpdateByKeyword(keyword, url)
            }
        }
    }

}
