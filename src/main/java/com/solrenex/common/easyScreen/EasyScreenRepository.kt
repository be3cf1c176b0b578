package com.solrenex.common.easyScreen

import com.solrenex.common.utility.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Pages of wallpapers from the back end, all of them or those with a tag: loading, then the page or the error. */
class EasyScreenRepository(val apiService: EasyKeyboardApiService) {

    fun getEasyScreens(tags: String, page: Int, count: Int): Flow<Result<List<EasyScreen>>> =
        flow(EasyScreensByTagsFlow(this, tags, page, count)).flowOn(Dispatchers.IO)

    fun getEasyScreens(page: Int, count: Int): Flow<Result<List<EasyScreen>>> =
        flow(EasyScreensFlow(this, page, count)).flowOn(Dispatchers.IO)
}
