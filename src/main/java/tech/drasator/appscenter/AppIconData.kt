package tech.drasator.appscenter

import android.graphics.drawable.Drawable

/** A launchable activity as the package manager lists it. */
data class AppIconData(
    val key: String,
    val appName: String,
    val packageName: String,
    val activityName: String,
    val iconBackgroundColor: Int?,
    val version: String?,
    val isIconPackApplied: Boolean,
    val icon: Drawable? = null,
)

/** The launcher entry of this activity. */
fun AppIconData.toAppInfo() = AppInfo(id = key.hashCode(), packageName = packageName, activityName = activityName, label = appName)
