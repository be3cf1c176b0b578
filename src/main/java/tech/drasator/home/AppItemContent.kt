/*
 * Draws an app cell's icon in its shape and outlines it in white while another app is dragged over
 * it.
 */
package tech.drasator.home

import android.app.Activity
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import tech.drasator.appscenter.AppItem
import tech.drasator.shapes.RoundedShape

/** An app cell's icon; outlined while another app is dragged over it. */
@Composable
fun AppItemContent(activity: Activity, item: AppItem, shape: RoundedShape, isDragging: Boolean, isHovered: Boolean) {
    val shapeInfo = shape.toShapeInfo()
    // The border takes the icon's own shape, so the outline follows its corners.
    Box(if (isHovered) Modifier.border(2.dp, Color.White, shapeInfo.shape) else Modifier) {
        // Taps and long presses are off during any drag; the icon object is built and invoked in
        // place.
        AppItemIcon(activity, item, shapeInfo, isClickable = !isDragging, isLongClickable = !isDragging)()
    }
}
