/*
 * Shows optional content centered in a full-width box of set height and padding, and marks the
 * home widgets info as enabled once it enters composition. With a pager state and
 * showInAllAllScreens false, the box slides left as the pager moves between pages 1 and 2.
 */
package tech.drasator.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import tech.drasator.home.LocalHomeWidgetsInfo

@Composable
fun FeatureWidget(
    horizontalPagerState: PagerState? = null,
    showInAllAllScreens: Boolean = false,
    height: Int? = null,
    padding: PaddingValues = PaddingValues(8.dp),
    content: (@Composable () -> Unit)? = null
) {

    val widgetsInfo = LocalHomeWidgetsInfo.current

    // Keyed on Unit, so it runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        widgetsInfo.enabled.value = true
    }

    Box(
        modifier = Modifier
            .then(
                if (!showInAllAllScreens && horizontalPagerState != null) {
                    // Whole page plus fraction gives a continuous position, e.g. page 1 at
                    // fraction 0.25 is 1.25.
                    val pageOffset = horizontalPagerState.let { state ->
                        (state.currentPage + state.currentPageOffsetFraction)
                    }

                    // Shift left while the pager scrolls from page 1 towards page 2
                    val offsetX = if (pageOffset >= 1.0f && pageOffset < 2f) {
                        // At 1.5 the factor is -0.5, giving -300 dp; at 1.0 the offset is 0.
                        val factor = 1 - pageOffset
                        (600f * factor)
                    } else {
                        0f
                    }

                    Modifier.offset(x = offsetX.dp)
                } else Modifier
            )
            .fillMaxWidth(1f)
            .height(height?.toFloat()?.dp ?: 80.dp)
            .padding(padding),
        contentAlignment = Alignment.Center
    ) {
        content?.invoke()
    }

}
