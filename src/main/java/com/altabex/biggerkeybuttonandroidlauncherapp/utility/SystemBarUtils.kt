package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.activity.SystemBarStyle

/** How the app's full-screen activities draw behind the system bars. */
object SystemBarUtils {

    /** Edge to edge where the system lets the navigation bar be transparent (Android 10 on). */
    fun shouldApplyEdgeToEdge(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    val navBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
}
