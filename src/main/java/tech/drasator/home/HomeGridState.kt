package tech.drasator.home

import tech.drasator.appscenter.GridItem

/** Where the shown page's items lie: by page, the item in each cell (row * columns + column). */
object HomeGridState {
    val occupied: MutableMap<Int, HashMap<Int, GridItem>> = mutableMapOf()

    /** The cell after ([row], [column]) in reading order, as (row, column). */
    fun findSlot(row: Int, column: Int, columns: Int): Pair<Int, Int> =
        if (column + 1 < columns) row to column + 1 else row + 1 to 0
}

enum class GridType { INSTALLED_APPS }
