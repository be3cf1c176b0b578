package tech.drasator.widgets.appkit.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import tech.drasator.widgets.appkit.data.HomeWidget
import tech.drasator.widgets.appkit.data.WidgetCategory
import tech.drasator.widgets.appkit.data.WidgetPosition

/**
 * The launcher's widgets: the kinds that can be shown ([widgets]), the ones installed with their
 * default cells ([installedWidgets]), and the home screen's saved widgets, kept by the callbacks
 * that HomeScreenViewModel sets.
 */
object WidgetActions {
    /** A kind of widget and what it shows. */
    class Widget(
        val id: String,
        val label: String,
        val defaultWidth: Int,
        val defaultHeight: Int,
        val category: WidgetCategory,
        val content: (@Composable () -> Unit)?
    )

    /** A widget kind installed with its default place: [size] is its (columns, rows). */
    class InstalledWidget(val widgetId: String, val cellX: Int, val cellY: Int, val size: Pair<Int, Int>)

    var onAdd: ((HomeWidget) -> Unit)? = null
    var onRemove: ((String, WidgetPosition) -> Unit)? = null
    var onUpdate: (() -> List<HomeWidget>)? = null
    var widgetsState: MutableStateFlow<List<HomeWidget>>? = null

    private val kinds = mutableStateOf(listOf<Widget>())
    val widgets: State<List<Widget>> get() = kinds

    /** The built-in kinds' default places on page 1: (column, row) and (columns, rows). */
    private val defaultCells = listOf(
        InstalledWidget("appkit_widget_search_bar", 0, 0, 4 to 1),
        InstalledWidget("appkit_widget_recent_apps", 0, 1, 4 to 1),
        InstalledWidget("appkit_widget_date_time", 0, 2, 2 to 2),
        InstalledWidget("appkit_widget_clock", 2, 2, 2 to 2),
    ).associateBy { it.widgetId }

    /** The cells (row, column) that saved widgets take, by page. */
    val occupiedCells: State<Map<Int, Set<Pair<Int, Int>>>>
        get() = derivedStateOf {
            widgetsState?.value.orEmpty().groupBy { it.page }.mapValues { (_, pageWidgets) ->
                pageWidgets.flatMap { widget ->
                    (0 until widget.height).flatMap { h -> (0 until widget.width).map { w -> (widget.row + h) to (widget.column + w) } }
                }.toSet()
            }
        }

    fun createWidget(
        initialId: String,
        label: String,
        defaultWidth: Int,
        defaultHeight: Int,
        category: WidgetCategory,
        content: @Composable () -> Unit
    ): Widget = Widget(initialId, label, defaultWidth, defaultHeight, category, content).also { widget ->
        kinds.value = kinds.value.filter { it.id != widget.id } + widget
    }

    /** The kinds created so far that have a default place. */
    fun installedWidgets(): List<InstalledWidget> = kinds.value.mapNotNull { defaultCells[it.id] }

    /** Saves widget [widgetId] on page 1 at column [cellX], row [cellY]. */
    fun addWidget(cellX: Int, cellY: Int, size: Pair<Int, Int>, widgetId: String) {
        onAdd?.invoke(HomeWidget(widgetId = widgetId, page = 1, row = cellY, column = cellX, width = size.first, height = size.second))
    }
}
