package tech.drasator.shapes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** An app icon's size and how far its corners are cut, in percent of the size. */
data class ShapeInfo(val size: Dp, val shapeCutPercent: Int) {
    val shape get() = RoundedCornerShape(percent = shapeCutPercent / 2)
}

enum class ShapeKind(val cutPercent: Int) { ROUNDED_CORNER(40) }

/** An app cell's icon shape. */
data class RoundedShape(val kind: ShapeKind, val size: Dp) {
    fun toShapeInfo() = ShapeInfo(size, kind.cutPercent)
}

object ShapeColors {
    /** The drawable's average colour: it drawn down to one pixel. */
    fun extractColor(drawable: Drawable): Color {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val bounds = drawable.copyBounds()
        drawable.setBounds(0, 0, 1, 1)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = bounds
        return Color(bitmap.getPixel(0, 0))
    }
}
