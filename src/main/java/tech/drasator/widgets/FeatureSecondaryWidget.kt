/*
 * Shows the home widgets' UI entry and optional caller content stacked in a full-width centered
 * box, marks the secondary widget as shown once, and can slide the box with a pager's scroll.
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import tech.drasator.home.LocalHomeWidgetsInfo

@Composable
fun FeatureSecondaryWidget(
    horizontalPagerState: PagerState? = null,
    showInAllAllScreens: Boolean = false,
    height: Int? = null,
    padding: PaddingValues? = PaddingValues(8.dp),
    content: (@Composable () -> Unit)? = null,
) {
    val ctx = LocalContext.current
    val info = LocalHomeWidgetsInfo.current

    // mark the secondary widget as shown
    LaunchedEffect(Unit) { info.secondaryWidgetShown.value = true }

    var modifier: Modifier = Modifier
    if (showInAllAllScreens.not() && horizontalPagerState != null) {
        // compute horizontal offset of current page
        val offset = horizontalPagerState.currentPage + horizontalPagerState.currentPageOffsetFraction
        // Only pager positions from 1 up to 2 shift the box: at 1.5, x = 600 * (1 - 1.5) = -300
        // dp, while at exactly 1 it stays at 0.
        val x = if (offset >= 1f && offset < 2f) 600 * (1 - offset) else 0f
        modifier = modifier.offset(x = x.dp)
    }

    // Height defaults to 80 dp; a null padding makes the non-null assertion throw.
    modifier = modifier.fillMaxWidth().height((height ?: 80).dp).padding(padding!!)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Box draws its children in order, so content paints over the UI entry.
        info.UIEntry()
        content?.invoke()
    }
}
