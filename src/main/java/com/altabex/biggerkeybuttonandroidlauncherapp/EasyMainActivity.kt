package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.Intent
import android.provider.MediaStore
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsFeedScreen
import com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.AppShortcutsGrid
import com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.Searchbar
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchManager
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.IntentUtils
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.TopRowApp
import com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.TopShortcuts
import tech.drasator.home.data.RightSwipeInfo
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

    @Inject
    lateinit var intentUtils: IntentUtils

    // whether the right swipe has been shown, which the tabs' ad slots wait for
    private val visibleScreens by lazy { mutableStateOf(VisibleScreens(isRightSwipeVisible = preferenceManager.isRightSwipeShown)) }

    @Composable
    override fun SlideDownScreen() {
        BottomNavScreen(eventTracker, preferenceManager, applovinInterstitialAdManager, visibleScreens)
    }

    /* Page 0 of the home pager: the search bar, the greeting with the top shortcuts, the app shortcuts, and the right swipe's feed. */
    override val rightSwipeInfo = RightSwipeInfo {
        // the pager lays the page out beside the home page too: its content comes once it is in view
        var shown by remember { mutableStateOf(false) }
        Column(Modifier.fillMaxSize().background(Color.White).onGloballyPositioned { shown = shown || !it.boundsInWindow().isEmpty }) {
            if (shown) {
                LaunchedEffect(Unit) {
                    preferenceManager.isRightSwipeShown = true
                    visibleScreens.value = VisibleScreens(isRightSwipeVisible = true)
                    applovinInterstitialAdManager.createInterstitialAd(this@EasyMainActivity, ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE, "right_swipe")
                }
                Searchbar(eventTracker)
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    TopShortcuts(eventTracker, showShortcutPromptDialog = {}, appClick = ::openTopRowApp)
                    AppShortcutsGrid(eventTracker, intentUtils, YahooSearchManager(), showShortcutPromptDialog = {}, appClick = ::openTopRowApp)
                }
                Box(Modifier.weight(1f)) { NewsFeedScreen(eventTracker, "right_swipe") }
            }
        }
    }

    /** Opens the device's app for a top shortcut's action, where the device has one; all apps is the app drawer. */
    private fun openTopRowApp(app: TopRowApp) {
        val intent = when (app) {
            TopRowApp.ALL_APPS -> return navigateToAppDrawer()
            TopRowApp.PHONE -> Intent(Intent.ACTION_DIAL)
            TopRowApp.MESSAGING -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING)
            TopRowApp.CAMERA -> Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
            TopRowApp.WEATHER -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_WEATHER)
        }
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
    }

    /** Home pressed while the launcher is in front: the clear-notifications dialog reads this flag and closes. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            preferenceManager.sharedPreferences.edit { putBoolean("is_home_pressed", true) }
        }
    }
}
