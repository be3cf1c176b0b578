/*
 * When run as a suspending effect, it passes the horizontal pager state, the value 1 and true to
 * AppKitPerformanceFeatureProvider.a.
 */
package tech.drasator.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import tech.drasator.performance.AppKitPerformanceFeatureProvider

internal class RightEdgeScrollEffect(
    private val horizontalPagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppKitPerformanceFeatureProvider.a(horizontalPagerState, 1, true)
    }
}
