/*
 * Shows the FAQ screen in a Compose activity and passes it the tracker, DataStore helper and
 * intent utilities that Hilt injects into the fields. onCreate first lets the platform and Hilt
 * set up, then turns on edge-to-edge drawing only when SystemBarUtils allows it, and finally sets
 * the themed content. Pressing back on the screen just finishes this activity.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.appSettings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.solrenex.common.ui.theme.EasyKeyboardTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.IntentUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SystemBarUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tech.drasator.common.StatusBarProtection

@AndroidEntryPoint(ComponentActivity::class)
class FaqActivity : Hilt_FaqActivity() {

    /**
     * Hilt fills these lateinit fields during super.onCreate, so reading any of them before that
     * call throws.
     */
    @Inject lateinit var eventTracker: EventTracker
    @Inject lateinit var dataStoreHelper: DataStoreHelper
    @Inject lateinit var intentUtils: IntentUtils

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this check fails, the default system bar layout is kept.
        if (SystemBarUtils.shouldApplyEdgeToEdge(this)) {
            enableEdgeToEdge(navigationBarStyle = SystemBarUtils.navBarStyle)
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
