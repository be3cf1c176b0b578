/*
 * Builds a NetworkUtils from the application context rather than from the context it was given;
 * the application context outlives any activity passed in.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import com.solrenex.common.utility.NetworkUtils

internal class NetworkUtilsInitializer(private val context: Context) :
    Function0<NetworkUtils> {
    override fun invoke(): NetworkUtils {
        return NetworkUtils(context.applicationContext)
    }
}
