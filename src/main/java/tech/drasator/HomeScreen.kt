package tech.drasator

import android.app.Activity
import android.os.Build
import androidx.compose.runtime.staticCompositionLocalOf
import appflags.AppFlags
import tech.drasator.appdrawer.AppDrawerInfo
import tech.drasator.home.data.AppDecorations
import tech.drasator.settings.SettingsInfo
import tech.drasator.sharedprefs.TinyDbStorage

val localHomeScreenVerticalPage = staticCompositionLocalOf<Int> {
    1
}

val LocalHomeScreenPageInfo = staticCompositionLocalOf<HomeScreenPageInfo> {
    HomeScreenPageInfo()
}


val LocalTinyDbStorage = staticCompositionLocalOf<TinyDbStorage> {
    error("No TinyDbStorage provided")
}

val LocalAppDrawerInfo = staticCompositionLocalOf<AppDrawerInfo> {
    AppDrawerInfo()
}

val LocalAppFlags = staticCompositionLocalOf<AppFlags> {
    AppFlags()
}


val LocalSettingsInfo = staticCompositionLocalOf<SettingsInfo> {
    SettingsInfo()
}

val LocalAppDecorations = staticCompositionLocalOf<AppDecorations> {
    AppDecorations()
}

fun hasSystemGestureInsets(activity: Activity): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val insets = activity.window?.decorView?.rootWindowInsets?.systemGestureInsets
        return insets?.left != 0
    } else {
        return false
    }
}
