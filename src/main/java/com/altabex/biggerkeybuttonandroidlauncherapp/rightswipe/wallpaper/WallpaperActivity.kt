/*
 * Opens the wallpaper list as a standalone activity: after optional edge-to-edge setup, it logs an
 * impression event. It then composes the list screen inside the app theme, passing it the injected
 * event tracker and rewarded ad manager. Going back from the list finishes the activity, and a
 * transparent status bar protection layer is composed after the list.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.wallpaper

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.rewarded.ApplovinRewardedAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.WallpapersListScreen
import com.solrenex.common.ui.theme.EasyKeyboardTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SystemBarUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tech.drasator.common.StatusBarProtection

@AndroidEntryPoint(ComponentActivity::class)
class WallpaperActivity : Hilt_WallpaperActivity() {

    /**
     * Hilt fills both fields during super.onCreate, so neither may be read before that call.
     */
    @Inject lateinit var eventTracker: EventTracker

    @Inject lateinit var applovinRewardedAdManager: ApplovinRewardedAdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is applied only when SystemBarUtils allows it; otherwise the default system
        // bar layout stays.
        if (SystemBarUtils.shouldApplyEdgeToEdge(this)) {
            enableEdgeToEdge(
                navigationBarStyle = SystemBarUtils.navBarStyle,
            )
        }

        // This runs on each onCreate, so an activity recreated after a configuration change logs a
        // second impression.
        eventTracker.trackEvent(
            "wallpaper_screen_impression",
            "wallpaper",
            eventType = "Impression",
            eventImportance = "Info",
            eventActivityLevel = "Active",
        )

        setContent {
            EasyKeyboardTheme {
                WallpapersListScreen(
                    eventTracker = eventTracker,
                    applovinRewardedAdManager = applovinRewardedAdManager,
                    onBack = { finish() }
                )

                StatusBarProtection(Color.Transparent, false).Content()
            }
        }
    }
}
