package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import tech.drasator.appdrawer.AppDiscoveryRepository
import tech.drasator.appscenter.AppInfo
import tech.drasator.home.HomeScreenViewModel

/* Installs launchable apps on Robolectric's package manager, as a phone has them: label to package. */
fun installApps(context: Context, vararg apps: Pair<String, String>) {
    val packageManager = shadowOf(context.packageManager)
    apps.forEach { (label, packageName) ->
        val application = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        packageManager.installPackage(PackageInfo().apply { this.packageName = packageName; applicationInfo = application })
        val component = ComponentName(packageName, "$packageName.MainActivity")
        packageManager.addActivityIfNotPresent(component).applicationInfo = application
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}

/* The installed launchable apps as the launcher lists them, less the launcher itself. */
fun installedApps(context: Context): List<AppInfo> =
    runBlocking { AppDiscoveryRepository(context).getApps() }.filter { it.packageName != context.packageName }

/* The home screen's view model, the one its pages use. */
fun homeViewModel(activity: ComponentActivity) = ViewModelProvider(activity)[HomeScreenViewModel::class.java]
