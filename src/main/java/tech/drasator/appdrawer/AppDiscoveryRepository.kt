/*
 * Lists installed launchable apps as launcher entries, running the package-manager query on the IO
 * dispatcher instead of the caller's thread.
 */
package tech.drasator.appdrawer

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.drasator.appscenter.AppInfo
import tech.drasator.appscenter.toAppInfo

/** The launchable apps installed on the device. */
class AppDiscoveryRepository @Inject constructor(@ApplicationContext context: Context) {
    private val allAppsInfo = AllAppsInfo(context, context.packageManager)

    suspend fun getApps(): List<AppInfo> = withContext(Dispatchers.IO) {
        // Each entry's id is the hash of its key, as toAppInfo builds it.
        allAppsInfo.getInstalledApps(null).map { it.toAppInfo() }
    }
}
