/*
 * Room storage for the launcher: the database hands out three DAOs, whose queries return flows
 * that emit again when their tables change, and whose transaction methods group a delete, updates
 * and an insert so they commit or roll back together. AppsRepository wraps the home-screen and
 * hotseat DAOs.
 */
package tech.drasator.appscenter

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import tech.drasator.appdrawer.AllAppsInfo
import tech.drasator.widgets.appkit.data.HomeWidget
import tech.drasator.widgets.appkit.data.repository.WidgetsDao

/** The launcher's database: the apps on the pages, the hotseat and the widgets on the pages. */
@Database(entities = [AppItem::class, HotseatApp::class, HomeWidget::class], version = 1, exportSchema = false)
abstract class AppsDatabase : RoomDatabase() {
    /**
     * Room generates these accessors; each returns the DAO for its table.
     */
    abstract fun getHomescreenAppsDao(): HomescreenAppsDao
    abstract fun getHotseatAppsDao(): HotseatAppsDao
    abstract fun getWidgetsDao(): WidgetsDao
}

@Dao
abstract class HomescreenAppsDao {
    /**
     * Rows come in no defined order.
     */
    @Query("SELECT * FROM homescreen_apps")
    abstract fun getAll(): Flow<List<AppItem>>

    @Insert
    abstract suspend fun insert(app: AppItem)

    @Update
    abstract suspend fun update(apps: List<AppItem>)

    @Delete
    abstract suspend fun delete(app: AppItem)

    /**
     * Inserts rows whose primary key is new and updates those whose key already exists.
     */
    @Upsert
    abstract suspend fun upsertAll(apps: List<AppItem>)

    /** Moves [deleteApp] to [newAppToAdd]'s cell, after the apps in its way moved to theirs. */
    @Transaction
    open suspend fun transactionDeleteUpdateAdd(
        deleteApp: AppItem,
        changeList: ArrayList<AppItem>?,
        newAppToAdd: AppItem,
        rowCount: Int,
        columnCount: Int
    ) {
        delete(deleteApp)
        // Room's transaction around this method covers the nested call too, so a failed insert
        // also undoes the delete.
        transactionUpdateAdd(changeList, newAppToAdd, rowCount, columnCount)
    }

    /**
     * Replaces one saved app with another in a single transaction.
     */
    @Transaction
    open suspend fun transactionRemoveExistingAddNew(deleteApp: AppItem, newAppToAdd: AppItem) {
        delete(deleteApp)
        insert(newAppToAdd)
    }

    /** Adds [newAppToAdd] after the apps in its way moved to their cells of the rowCount x columnCount grid. */
    @Transaction
    open suspend fun transactionUpdateAdd(
        changeList: ArrayList<AppItem>?,
        newAppToAdd: AppItem,
        rowCount: Int,
        columnCount: Int
    ) {
        // A null change list means nothing is in the way; updated apps are matched by primary key.
        changeList?.let { update(it) }
        insert(newAppToAdd)
    }
}

@Dao
interface HotseatAppsDao {
    /**
     * Sorted by position, so the list order matches the hotseat slots.
     */
    @Query("SELECT * FROM hotseat_apps ORDER BY position")
    fun getAll(): Flow<List<HotseatApp>>

    @Delete
    suspend fun delete(app: HotseatApp)
}

/** The home screen's and the hotseat's apps, as saved. */
@Singleton
class AppsRepository @Inject constructor(val database: AppsDatabase, @ApplicationContext context: Context) {
    val allAppsInfo = AllAppsInfo(context, context.packageManager)

    /**
     * Each call returns a new flow over the same query as observeHomeScreenApps.
     */
    fun getGridItems(): Flow<List<AppItem>> = database.getHomescreenAppsDao().getAll()

    fun observeHomeScreenApps(): Flow<List<AppItem>> = database.getHomescreenAppsDao().getAll()

    suspend fun addApp(app: AppItem) = database.getHomescreenAppsDao().insert(app)

    suspend fun deleteHotseatApp(app: HotseatApp) = database.getHotseatAppsDao().delete(app)
}
