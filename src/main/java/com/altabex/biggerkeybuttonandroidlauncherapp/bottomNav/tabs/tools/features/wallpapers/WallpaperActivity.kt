/*
 * Shows a full-screen wallpaper list inside the app theme and logs one impression event each time
 * the activity is created. Hilt supplies the event tracker, which is then passed into the list
 * screen, and a callback from that screen closes the activity.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme.EasyLauncherTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class WallpaperActivity : Hilt_WallpaperActivity() {

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before the tracker is used, because Hilt fills the injected field during
        // the superclass onCreate.
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so recreation such as rotation logs another impression.
        eventTracker.trackEvent(eventName = "wallpaper_screen_impression", eventSource = "wallpaper", eventType = "Impression", eventImportance = "Info", eventActivityLevel = "Active")
        setContent {
            EasyLauncherTheme {
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The trailing lambda is the screen's exit callback, and finishing here
                    // returns the user to the previous screen.
                    WallpapersListScreen(eventTracker = eventTracker) {
                        finish()
                    }
                }
            }
        }
    }
}
