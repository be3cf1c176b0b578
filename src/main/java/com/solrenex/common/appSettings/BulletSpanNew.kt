/*
 * Draws a filled circle in the leading margin of the text covered by this span, and reserves no
 * margin width for it. Drawing happens only on the line where the span begins. The paint's style
 * is switched to fill for the draw, then its style and color are put back. On hardware-accelerated
 * canvases the circle is built once as a path and reused by translating the canvas; otherwise it
 * is drawn directly.
 */
package com.solrenex.common.appSettings

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class BulletSpanNew : LeadingMarginSpan {
    private var path: Path? = null

    override fun getLeadingMargin(first: Boolean): Int = 0 // Add paddings if needed

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        val spanned = text as Spanned
        // Android calls this once per line the span covers, and this check limits drawing to the
        // span's first line.
        if (spanned.getSpanStart(this) == start) {
            val style = paint.style
            val oldColor = paint.color

            paint.style = Paint.Style.FILL

            val bulleWidth = 0
            // With a layout, the centre sits twice the radius above the start line's baseline;
            // without one, it is midway between top and bottom, so top 10 and bottom 30 give 20.
            val yPosition = if (layout != null) {
                val line = layout.getLineForOffset(start)
                layout.getLineBaseline(line) - bulleWidth * 2f
            } else {
                (top + bottom) / 2f
            }
            val xPosition = x + dir * 0
            if (canvas.isHardwareAccelerated) {
                if (path == null) {
                    path = Path().apply {
                        addCircle(0.0f, 0.0f, bulleWidth.toFloat(), Path.Direction.CW)
                    }
                }
                canvas.save()
                canvas.translate(
                    xPosition.toFloat(),
                    yPosition.toFloat()
                )
                canvas.drawPath(path!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(xPosition.toFloat(), yPosition.toFloat(), bulleWidth.toFloat(), paint)
            }

            paint.style = style
            paint.color = oldColor
        }
    }

    companion object
}
