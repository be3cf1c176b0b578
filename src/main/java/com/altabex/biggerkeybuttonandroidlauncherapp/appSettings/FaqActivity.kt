package com.altabex.biggerkeybuttonandroidlauncherapp.appSettings

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.EasyKeyboardTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.IntentUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SystemBarUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tech.drasator.common.StatusBarProtection
import tech.drasator.utils.k_2

@AndroidEntryPoint
class FaqActivity : Hilt_FaqActivity() {

    @Inject lateinit var eventTracker: EventTracker
    @Inject lateinit var dataStoreHelper: DataStoreHelper
    @Inject lateinit var intentUtils: IntentUtils

    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        try {
            k_2.b(this, newBase)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SystemBarUtils.shouldApplyEdgeToEdge(this)) {
            enableEdgeToEdge(SystemBarUtils.navBarStyle)
        }
        setContent {
            EasyKeyboardTheme {
                FAQScreen(
                    eventTracker = eventTracker,
                    dataStoreHelper = dataStoreHelper,
                    intentUtils = intentUtils,
                    onBackPress = { finish() }
                )
                StatusBarProtection(Color.Transparent, false).Content()
            }
        }
    }
}
