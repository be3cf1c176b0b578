package tech.drasator.home.data

/** A home screen page's grid. */
data class GridInfo(val rows: Int, val columns: Int)
