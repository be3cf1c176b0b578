/*
 * Collects the results of one article-page request into a producer channel: a success sends its
 * articles and an error sends its message, each then closing the channel, while loading results
 * are ignored.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.solrenex.common.result.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class NewsResultCollector(
	private val scope: ProducerScope<Result<List<Article>>>,
	private val feedUseCase: GetFeedUseCase,
) : FlowCollector<Result<ArticlesDto>> {
	override suspend fun emit(result: Result<ArticlesDto>) {
		when (result) {
			is Result.Success -> {
				val feedItems: List<Article> = result.data?.content ?: emptyList()
				
				scope.trySend(Result.Success(feedItems))
				scope.close()
				
				// The paging offset moves only after a success, so a failed page is asked for
				// again at the same offset; for example, skip 0 with articleCount 10 becomes 10.
				feedUseCase.skip += feedUseCase.articleCount
			}
			is Result.Error -> {
				val message = result.message ?: "Unexpected error occurred"
				scope.trySend(Result.Error(message, emptyList()))
				scope.close()
			}
			is Result.Loading -> {}
		}
	}
	
}
