package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.altabex.inputmethod.latin.LatinIME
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

/* Gives another app's activity for an implicit intent action on Robolectric's package manager (a dialer, a speech recogniser). */
fun installActivityFor(context: Context, action: String, component: ComponentName) {
    shadowOf(context.packageManager).addActivityIfNotPresent(component)
    shadowOf(context.packageManager).addIntentFilterForActivity(component, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
}

val speechRecogniser = ComponentName("org.example.speech", "org.example.speech.RecogniseActivity")

/* What the user does in the system's settings: enable the app's input method ... */
fun enableAppKeyboard(context: Context) = shadowOf(context.getSystemService(InputMethodManager::class.java))
    .setEnabledInputMethodInfoList(listOf(InputMethodInfo(context.packageName, LatinIME::class.java.name, "Launcher", null)))

/* ... or disable it again ... */
fun disableAppKeyboard(context: Context) = shadowOf(context.getSystemService(InputMethodManager::class.java))
    .setEnabledInputMethodInfoList(emptyList())

/* ... then make it (or another one) the input method in use. */
fun switchKeyboard(context: Context, to: ComponentName = ComponentName(context, LatinIME::class.java)) =
    Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, to.flattenToString())

/* The app's keyboard shown for an editor in another app, as the system shows it: the input method created, its view made, input started. */
fun showAppKeyboard(editorPackage: String): Pair<LatinIME, View> {
    val keyboard = Robolectric.buildService(LatinIME::class.java).create().get()
    val view = keyboard.onCreateInputView()
    keyboard.setInputView(view)
    keyboard.onStartInputView(EditorInfo().apply { packageName = editorPackage }, false)
    return keyboard to view
}
