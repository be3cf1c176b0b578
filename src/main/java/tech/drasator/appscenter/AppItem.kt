package tech.drasator.appscenter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** An installed app's launcher entry; [id] names the app in the home screen and hotseat tables. */
data class AppInfo(
    val id: Int,
    val packageName: String,
    val activityName: String,
    val label: String,
) : AppData {
    /** An app of the app drawer is its own entry. */
    override val appInfo: AppInfo get() = this
}

/** An app shown by the launcher, on a page or in the hotseat: what is dragged and long pressed. */
interface AppData {
    val appInfo: AppInfo
}

/** An app saved on a home screen page. */
@Entity(tableName = "homescreen_apps")
data class AppItem(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val appId: Int,
    val pageIndex: Int,
    override var row: Int,
    override var column: Int,
    @Embedded(prefix = "app_") override val appInfo: AppInfo,
) : GridItem, AppData {
    override val page: Int get() = pageIndex
    val packageName: String get() = appInfo.packageName

    @Ignore
    override var offset = Offset.Zero

    @Ignore
    override var size = IntSize.Zero
}

/** An app saved in the hotseat, the row under the pages, at [position]. */
@Entity(tableName = "hotseat_apps")
data class HotseatApp(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val appId: Int,
    val position: Int,
    @Embedded(prefix = "app_") override val appInfo: AppInfo,
) : AppData
