/*
 * Wraps the repository's wallpaper fetches in cold flows that report progress to collectors. Each
 * collection first emits Loading, then emits Success with the repository's response or Error with
 * a message. Both methods follow the same steps and differ only in the tags argument passed to the
 * repository.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import com.solrenex.common.result.Result

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import timber.log.Timber

class GetWallpapersUseCase @Inject constructor(private val repository: WallpapersRepository) {

    fun getScreens(page: Int, count: Int): Flow<Result<WallpapersDto>> = flow {
        try {
            emit(Result.Loading())
            // Each collection waits half a second after Loading before the repository call starts.
            delay(500)
            val response = repository.getScreens(page, count)
            emit(Result.Success(data = response))
        } catch (e: Exception) {
            Timber.e(e)
            // A null exception message falls back to the fixed text, so Error always carries a
            // string.
            emit(Result.Error(e.localizedMessage ?: "Unexpected error occurred"))
        }
    }

    fun getScreensWithTag(
        tags: String,
        page: Int,
        count: Int
    ): Flow<Result<WallpapersDto>> = flow {
        try {
            emit(Result.Loading())
            delay(500)
            val response = repository.getScreenWithTag(
                tags,
                page,
                count
            )
            emit(Result.Success(data = response))
        } catch (e: Exception) {
            Timber.e(e)
            emit(Result.Error(e.localizedMessage ?: "Unexpected error occurred"))
        }
    }

}
