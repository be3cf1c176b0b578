package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme.EasyLauncherTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WallpaperActivity : Hilt_WallpaperActivity() {

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventTracker.trackEvent(name = "wallpaper_screen_impression", category = "wallpaper", priority = "Impression", value = "Info", customDimension = "Active")
        setContent {
            EasyLauncherTheme {
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    WallpapersListScreen(eventTracker = eventTracker) {
                        finish()
                    }
                }
            }
        }
    }
}
