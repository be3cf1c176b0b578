package tech.drasator.widgets.appkit.data

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import tech.drasator.appscenter.GridItem

/** A widget saved on a home screen page; [widgetId] names its kind (WidgetActions.widgets). */
@Entity(tableName = "home_widgets")
data class HomeWidget(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val widgetId: String,
    override val page: Int,
    override val row: Int,
    override val column: Int,
    override val width: Int = 1,
    override val height: Int = 1,
) : GridItem {
    @Ignore
    override var offset = Offset.Zero

    @Ignore
    override var size = IntSize.Zero
}

/** The cell a widget starts at. */
data class WidgetPosition(val page: Int, val row: Int, val column: Int)

enum class WidgetCategory { SEARCH, HOME_AUTOMATION }
