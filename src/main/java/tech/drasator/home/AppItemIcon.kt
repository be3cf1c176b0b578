/*
 * Holds an app icon's activity, item, shape and click flags in a composable function object that
 * draws an AppIcon with them each time it is invoked.
 */
package tech.drasator.home

import android.app.Activity
import androidx.compose.runtime.Composable
import tech.drasator.appscenter.AppItem
import tech.drasator.common.AppIcon
import tech.drasator.shapes.ShapeInfo

internal class AppItemIcon(
    private val activity: Activity,
    private val item: AppItem,
    private val shapeInfo: ShapeInfo,
    private val isClickable: Boolean,
    private val isLongClickable: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppIcon(
            activity = activity,
            it = item,
            shapeInfo = shapeInfo,
            isClickable = isClickable,
            isLongClickable = isLongClickable,
        )
    }
}
