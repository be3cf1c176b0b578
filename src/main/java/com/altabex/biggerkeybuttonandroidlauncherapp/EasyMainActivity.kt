package com.altabex.biggerkeybuttonandroidlauncherapp

import androidx.compose.runtime.Composable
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
}
