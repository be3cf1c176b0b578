/*
 * Hosts the app settings screen in a Compose activity, with the same injection, edge-to-edge and
 * back handling as the FAQ host. The only difference is a source label, which is derived from the
 * launching intent's flags and passed to the screen along with the injected helpers.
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
class SettingsActivity : Hilt_SettingsActivity() {

    /**
     * These are injected during super.onCreate, and because they are lateinit, reading them
     * earlier throws.
     */
    @Inject lateinit var eventTracker: EventTracker
    @Inject lateinit var dataStoreHelper: DataStoreHelper
    @Inject lateinit var intentUtils: IntentUtils

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SystemBarUtils.shouldApplyEdgeToEdge(this)) {
            enableEdgeToEdge(navigationBarStyle = SystemBarUtils.navBarStyle)
        }
        setContent {
            EasyKeyboardTheme {
                // For example, an intent whose flags are 0 gives source "app_settings", while an
                // intent with any flag set, such as a new-task flag, gives "app_drawer".
                AppSettingsScreen(
                    eventTracker = eventTracker,
                    dataStoreHelper = dataStoreHelper,
                    intentUtils = intentUtils,
                    // Launched without flags from the settings entry, otherwise from the app drawer
                    source = if (intent.flags == 0) "app_settings" else "app_drawer",
                    onBackPress = { finish() }
                )
                // This is composed after the settings screen inside the same theme, as in the FAQ
                // host.
                StatusBarProtection(Color.Transparent, false).Content()
            }
        }
    }
}
