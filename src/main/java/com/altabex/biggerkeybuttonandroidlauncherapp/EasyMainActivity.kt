package com.altabex.biggerkeybuttonandroidlauncherapp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.BottomNavScreen
import dagger.hilt.android.AndroidEntryPoint

/*
 * The launcher's main activity (MAIN/LAUNCHER and HOME).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class EasyMainActivity : Hilt_EasyMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                BottomNavScreen()
            }
        }
    }
}
