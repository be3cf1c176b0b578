package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.core.content.edit
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.BottomNavScreen
import dagger.hilt.android.AndroidEntryPoint
import tech.drasator.HomeScreen

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import javax.inject.Inject

/*
 * The launcher's main activity (MAIN/LAUNCHER and HOME): the launcher kit's home screen, whose
 * slide-down screen is the tab screen.
 */
@AndroidEntryPoint(HomeScreen::class)
class EasyMainActivity : Hilt_EasyMainActivity() {
    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var preferenceManager: SharedPreference

    @Inject
    lateinit var applovinInterstitialAdManager: ApplovinInterstitialAdManager

    @Composable
    override fun SlideDownScreen() {
        BottomNavScreen(eventTracker, preferenceManager, applovinInterstitialAdManager)
    }

    /** Home pressed while the launcher is in front: the clear-notifications dialog reads this flag and closes. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            preferenceManager.sharedPreferences.edit { putBoolean("is_home_pressed", true) }
        }
    }
}
