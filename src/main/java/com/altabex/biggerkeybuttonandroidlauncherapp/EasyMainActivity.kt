package com.altabex.biggerkeybuttonandroidlauncherapp

import androidx.compose.runtime.Composable
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.BottomNavScreen
import dagger.hilt.android.AndroidEntryPoint
import tech.drasator.HomeScreen

/*
 * The launcher's main activity (MAIN/LAUNCHER and HOME): the launcher kit's home screen, whose
 * slide-down screen is the tab screen.
 */
@AndroidEntryPoint(HomeScreen::class)
class EasyMainActivity : Hilt_EasyMainActivity() {

    @Composable
    override fun SlideDownScreen() {
        BottomNavScreen()
    }
}
