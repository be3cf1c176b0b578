/*
 * Shows the hotseat apps from the database as a translucent bar of icons, each wrapped in a
 * DragTarget so it can be carried onto home pages; the bar follows what the database flow emits.
 */
package tech.drasator.hotseat

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import appsource.AppSource
import tech.drasator.common.AppIcon
import tech.drasator.gestures.DragTarget
import tech.drasator.home.HomeScreenViewModel
import tech.drasator.shapes.ShapeInfo

/** The row of saved apps under the pages; each can be dragged onto a page. */
@Composable
fun Hotseat(activity: ComponentActivity, shapeInfo: ShapeInfo?, pagerState: PagerState) {
    val viewModel = hiltViewModel<HomeScreenViewModel>(viewModelStoreOwner = activity)
    // remember keeps one flow across recompositions; the bar is empty until the first emission.
    val apps by remember { viewModel.repository.database.getHotseatAppsDao().getAll() }.collectAsState(emptyList())
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp)
            .background(Color.Black.copy(alpha = 0.35f)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // pageCount - 1 caps edge paging: with 4 pages, a drag turns right only while the current
        // page is below 3, and turns left only while it is above 1; icons use ShapeInfo(56.dp, 40)
        // when no shape is given and ignore taps during any drag.
        apps.forEach { app ->
            DragTarget(activity, pagerState.pageCount - 1, pagerState, AppSource.HOTSEAT, dataToDrop = app) { _, isDragging, _ ->
                AppIcon(activity, app, shapeInfo ?: ShapeInfo(56.dp, 40), isClickable = !isDragging, isLongClickable = !isDragging)
            }
        }
    }
}
