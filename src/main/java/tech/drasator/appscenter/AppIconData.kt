package tech.drasator.appscenter

/** A launchable activity as the package manager lists it. */
data class AppIconData(
    val key: String,
    val appName: String,
    val packageName: String,
    val activityName: String,
    val iconBackgroundColor: Int?,
    val version: String?,
    val isIconPackApplied: Boolean,
)
