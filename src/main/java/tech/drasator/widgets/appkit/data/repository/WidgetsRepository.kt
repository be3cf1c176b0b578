/*
 * Stores home screen widgets in Room's home_widgets table. WidgetsDao holds the queries, and
 * WidgetsRepository adds and removes rows through it, while getWidgets emits the whole table again
 * after each change.
 */
package tech.drasator.widgets.appkit.data.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import tech.drasator.appscenter.AppsDatabase
import tech.drasator.widgets.appkit.data.HomeWidget
import tech.drasator.widgets.appkit.data.WidgetPosition

@Dao
interface WidgetsDao {
    @Query("SELECT * FROM home_widgets")
    fun getWidgets(): Flow<List<HomeWidget>>

    @Insert
    suspend fun insert(widget: HomeWidget)

    /**
     * Deletes by kind and cell rather than by id; row and column are backquoted because both are
     * SQL keywords.
     */
    @Query("DELETE FROM home_widgets WHERE widgetId = :widgetId AND page = :page AND `row` = :row AND `column` = :column")
    suspend fun delete(widgetId: String, page: Int, row: Int, column: Int)
}

/** The widgets saved on the home screen pages. */
class WidgetsRepository @Inject constructor(database: AppsDatabase) {
    val dao: WidgetsDao = database.getWidgetsDao()

    suspend fun addWidget(widget: HomeWidget) = dao.insert(widget)

    suspend fun removeWidget(widgetId: String, position: WidgetPosition) =
        dao.delete(widgetId, position.page, position.row, position.column)
}
