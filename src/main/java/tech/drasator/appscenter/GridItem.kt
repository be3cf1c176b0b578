package tech.drasator.appscenter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * One item of a home screen page: an app, a widget or an empty cell. It takes [width] x [height]
 * cells from ([row], [column]) of page [page]; [offset] and [size] are where it was last laid out.
 */
interface GridItem {
    val page: Int
    val row: Int
    val column: Int
    val width: Int get() = 1
    val height: Int get() = 1
    var offset: Offset
    var size: IntSize
}

/** An empty cell of a page. */
class PlaceholderItem(override val row: Int, override val column: Int) : GridItem {
    override val page: Int = 0
    override var offset = Offset.Zero
    override var size = IntSize.Zero
}
