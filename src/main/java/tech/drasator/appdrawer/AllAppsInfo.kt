/*
 * Builds the launcher's app list from package-manager queries for launcher activities, turning
 * each entry with a visible label into an AppIconData that carries a key, an icon colour and a
 * version. getInstalledApps joins the activities found for a custom action with the standard
 * MAIN/LAUNCHER ones and first hands the standard list to an optional callback. Each entry then
 * goes through toAppInfo, and packages listed more than once are pruned by filterDuplicateApps.
 * getInstalledAppByLauncherActivityInfo rebuilds that list to look up one package.
 */
package tech.drasator.appdrawer

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Process
import android.os.UserHandle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.UserHandleCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import tech.drasator.appscenter.AppIconData
import tech.drasator.shapes.ShapeColors

class AllAppsInfo(
    val context: Context,
    val packageManager: PackageManager
) {

    private val launcherApps: LauncherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    private val userHandle: UserHandle = UserHandleCompat.getUserHandleForUid(Process.myUid())

    /**
     * The callback runs synchronously with the standard query result before any AppIconData is
     * built. In the combined list the custom-action activities come first, and that order survives
     * filtering.
     */
    fun getInstalledApps(onComplete: ((before: List<ResolveInfo>) -> Unit)?): ArrayList<AppIconData> {
        val packageList = getPackageList(context)

        onComplete?.invoke(packageList)

        val launchableActivities = queryLaunchableActivities(this) + packageList

        // Builds the result for the requested collection type; only List is requested here.
        val resultType: Class<*> = List::class.java
        val apps: List<AppIconData> = when (resultType) {
            List::class.java -> {
                val appList =  launchableActivities.mapNotNull {
                    // Entries with an empty label are skipped, so only apps with a visible name
                    // reach the result.
                    if (it.loadLabel(packageManager).toString().isNotEmpty()) {
                        toAppInfo(this,it)
                    }
                    else null
                }

                filterDuplicateApps(this, ArrayList(appList))
            }
            HashMap::class.java -> {
                val appMap = HashMap<String, AppIconData>()
                for (resolveInfo in launchableActivities) {
                    if (resolveInfo.loadLabel(packageManager).toString().isNotEmpty()) {
                        val app = toAppInfo(this, resolveInfo)
                        appMap[app.key] = app
                    }
                }
                filterDuplicateEntries(this, appMap) as List<AppIconData>
            }
            else -> throw IllegalArgumentException("Unsupported return type: check T type")
        }

        return apps as ArrayList<AppIconData>

    }

    companion object {
        /**
         * Asks for activities that answer MAIN with the LAUNCHER category, including metadata. API
         * 33 and later take the flags wrapped in ResolveInfoFlags, and older versions use the int
         * overload.
         */
        fun getPackageList(context: Context): List<ResolveInfo> {
            return if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.queryIntentActivities(
                    Intent(Intent.ACTION_MAIN, null)
                        .addCategory(Intent.CATEGORY_LAUNCHER),
                    PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                context.packageManager.queryIntentActivities(
                    Intent(Intent.ACTION_MAIN, null)
                        .addCategory(Intent.CATEGORY_LAUNCHER), PackageManager.GET_META_DATA
                )

            }
        }

        /**
         * Runs the same launcher-category query, but for a custom action string instead of MAIN.
         */
        private fun queryLaunchableActivities(info: AllAppsInfo): List<ResolveInfo> {
            return if (Build.VERSION.SDK_INT >= 33) {
                info.context.packageManager.queryIntentActivities(
                    Intent("appkit.launcher.intent.action.MAIN", null)
                        .addCategory(Intent.CATEGORY_LAUNCHER),
                    PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )

            } else {
                info.context.packageManager.queryIntentActivities(
                    Intent("appkit.launcher.intent.action.MAIN", null)
                        .addCategory(Intent.CATEGORY_LAUNCHER), PackageManager.GET_META_DATA
                )
            }
        }

        private fun toAppInfo(
            info: AllAppsInfo,
            resolveInfo: ResolveInfo
        ): AppIconData {

            val packageManager = info.packageManager
            val originalIcon = resolveInfo.loadIcon(packageManager)

            // Only adaptive icons are flagged; bitmaps and every other drawable type count as not
            // flagged.
            val isIconPackApplied = when (originalIcon) {
                is AdaptiveIconDrawable -> true
                is BitmapDrawable -> false
                else -> false
            }
            // Flagged icons get a null colour. Otherwise the colour is extracted from the icon
            // through ShapeColors, and a fully transparent result is replaced with white before it
            // is turned into ARGB.
            val iconColor = if(!isIconPackApplied){
                val adaptiveIcon = originalIcon as? AdaptiveIconDrawable
                val background = adaptiveIcon?.background

                val color = if(background !=null && background is ColorDrawable){
                    Color(background.color)
                }
                else if (background !=null && background.minimumHeight > 10){
                    ShapeColors.extractColor(background)
                } else {
                    ShapeColors.extractColor(adaptiveIcon ?: originalIcon)
                }

                (if(color == Color.Transparent) Color.White else color).toArgb()
            } else null

            // Entries from this app are keyed by package plus activity, such as
            // com.example_com.example.Main, because it can list several activities. Every other
            // app is keyed by package name alone.
            val key: String = if(info.context.packageName == resolveInfo.activityInfo.packageName)
                                "${resolveInfo.activityInfo.packageName}_${resolveInfo.activityInfo.name}"
            else resolveInfo.activityInfo.packageName


            return AppIconData(
                key = key,
                appName = resolveInfo.loadLabel(packageManager).toString(),
                packageName = resolveInfo.activityInfo.packageName,
                activityName = resolveInfo.activityInfo.name,
                iconBackgroundColor = iconColor,
                version = try {
                              // If the package-info lookup fails, the version stays null and the
                              // entry is still built.
                              packageManager.getPackageInfo(resolveInfo.activityInfo.packageName,0).versionName
                          } catch (e:Exception){ null},
                isIconPackApplied = isIconPackApplied
            )
        }


        // Drops the secondary launcher entries of packages listed more than once,
        // keeping the package's main launch activity and every entry of this app.
       private fun filterDuplicateApps(info: AllAppsInfo, apps: ArrayList<AppIconData>):ArrayList<AppIconData>{

            val grouped = apps.groupBy { it.packageName }

            val moreThanOne : Map<String, List<AppIconData>> = grouped.filter { it.value.size > 1 }

            val flatten = moreThanOne.flatMap { it.value }

            // An entry is marked when it belongs to another app and its activity differs from the
            // class of that package's launch intent. With no launch intent, every entry of the
            // package is marked. For example, a package with activities A (launch) and B keeps A
            // and loses B.
            val q = flatten.filter { appIconData->
                val intent = info.packageManager.getLaunchIntentForPackage(appIconData.packageName)
                val activityName = intent?.component?.className

                info.context.packageName != appIconData.packageName &&
                        appIconData.activityName != activityName

            }

            // Marked entries are matched by package and activity, so every copy goes. Packages
            // with a single entry are never touched.
            return apps.filter{ v->
                !(q.any{ v.packageName == it.packageName && v.activityName == it.activityName })
            } as ArrayList<AppIconData>
        }

       /**
        * Applies the same marking rule to a key-to-app map and keeps only the keys whose value is
        * unmarked.
        */
       private fun filterDuplicateEntries(
           info: AllAppsInfo,
           apps: HashMap<String, AppIconData>
       ):Map<String, AppIconData>{
           val values = apps.values

           val grouped = values.groupBy { it.packageName }

           val moreThanOne : Map<String, List<AppIconData>> = grouped.filter { it.value.size > 1 }

           val flatten = moreThanOne.flatMap { it.value }

           val q = flatten.filter { appIconData->
               val intent = info.packageManager.getLaunchIntentForPackage(appIconData.packageName)
               val activityName = intent?.component?.className

               info.context.packageName != appIconData.packageName &&
                       appIconData.activityName != activityName

           }

           return apps.filterValues { value ->
               !(q.any{ value.packageName == it.packageName && value.activityName == it.activityName })
            }
        }

       /**
        * Rebuilds the full list on every call and returns the first entry whose package matches
        * the component's package, or null when none does. The widget callback gets the standard
        * launcher list on a Default-dispatcher coroutine, so it may still be running after this
        * returns.
        */
       fun getInstalledAppByLauncherActivityInfo(
           info: LauncherActivityInfo,
           allAppsInfo: AllAppsInfo,
           actionGetWidgetProviders: (suspend (List<ResolveInfo>) -> Unit)?,
   ) : AppIconData?{
       val allApps = allAppsInfo.getInstalledApps { packages ->
           CoroutineScope(Dispatchers.Default).launch {
               actionGetWidgetProviders?.invoke(packages)
           }
       }
       allApps.forEach {
           if(it.packageName == info.componentName.packageName)
               return it
       }
       return null
   }



    }
}
