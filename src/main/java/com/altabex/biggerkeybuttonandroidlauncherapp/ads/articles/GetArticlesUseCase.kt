package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.result.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/* One page of articles from the back end: loading, then the page or the error. */
class GetArticlesUseCase @Inject constructor(private val repository: ArticlesRepository) {
    operator fun invoke(eventSource: String, count: Int, skip: Int, gfgStart: Int, gfgInterval: Int): Flow<Result<ArticlesDto>> = flow {
        emit(Result.Loading())
        val page = try {
            Result.Success(repository.getArticles(count, skip, gfgStart, gfgInterval))
        } catch (e: Exception) {
            Result.Error<ArticlesDto>(e.message ?: "Articles for $eventSource could not be loaded")
        }
        emit(page)
    }
}
