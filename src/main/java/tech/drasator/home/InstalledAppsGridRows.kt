/*
 * Lays out a rowCount-by-columnCount grid as stacked rows of equal-width cells, reading the app
 * list in row-major order, and sets isFinishedLoading once the cell at lastIndex is composed.
 */
package tech.drasator.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tech.drasator.appscenter.AppInfo

internal class InstalledAppsGridRows(
    private val rowCount: Int,
    private val columnCount: Int,
    private val apps: List<AppInfo>,
    private val lastIndex: Int,
    private val appComponent: @Composable (AppInfo) -> Unit,
    private val isFinishedLoading: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Each row, the last one included, is followed by a 12 dp spacer.
        for(row in 0 until rowCount) {
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                for(column in 0 until columnCount) {
                    // Row-major index: with 4 columns, row 2, column 1 reads app 9.
                    val index = row * columnCount + column
                    Box(
                        modifier = Modifier.wrapContentSize().weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Indices past the end of the list leave an empty but still weighted cell,
                        // so the columns stay aligned.
                        apps.getOrNull(index)?.apply { appComponent(this) }
                        // This is set while that cell is composed; if lastIndex is beyond rowCount
                        // * columnCount - 1, the flag is never set here.
                        if(index == lastIndex) { isFinishedLoading.value = true }
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp).width(2.dp))
        }
    }
}
