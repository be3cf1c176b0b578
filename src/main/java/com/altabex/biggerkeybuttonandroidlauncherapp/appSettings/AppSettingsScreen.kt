/*
 * Builds two screens from the same pieces: SettingsPage gives a title row with a back arrow and
 * back handling around a column of full-width SettingsEntry buttons. Each entry first logs a click
 * with trackClick and then acts, by starting the keyboard set-up flow with a "flow" extra, opening
 * the FAQ activity, or disabling the keyboard. Disabling opens the system input-method settings
 * and starts DisableKeyboardService with the tapping screen's source. The settings screen logs the
 * caller's source, and the FAQ screen logs its own flow location.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.appSettings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.KeyboardFlowActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.service.DisableKeyboardService
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.IntentUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.KeyboardFlow

/*
 * The app's settings screen and its FAQ screen: a top bar with back, and the entries that the
 * app's code names for each (the keyboard set-up flow, disabling the keyboard, the FAQ).
 */

@Composable
fun AppSettingsScreen(
    eventTracker: EventTracker,
    dataStoreHelper: DataStoreHelper,
    intentUtils: IntentUtils,
    source: String,
    onBackPress: () -> Unit
) {
    // The context is read during composition because the disable action runs later, inside a click
    // lambda where LocalContext cannot be read.
    val context = LocalContext.current
    SettingsPage("Settings", onBackPress) {
        SettingsEntry("Set up keyboard") {
            // Each entry has its own event name; the source is whatever the caller passed in.
            eventTracker.trackClick("settings_keyboard_setup_click", source)
            // The "flow" extra tells the keyboard flow that it began from settings.
            intentUtils.startActivityWithExtra(KeyboardFlowActivity::class.java, "flow", KeyboardFlow.SETTINGS.location)
        }
        SettingsEntry("Disable keyboard") {
            eventTracker.trackClick("settings_disable_keyboard_click", source)
            // The settings source extra lets the service be started with a value distinct from the
            // FAQ's.
            disableKeyboard(context, DisableKeyboardService.EXTRA_SOURCE_KEYBOARD_SETTINGS)
        }
        SettingsEntry("FAQ") {
            eventTracker.trackClick("settings_faq_click", source)
            intentUtils.startActivity(FaqActivity::class.java)
        }
    }
}

/**
 * Same set-up and disable entries as the settings screen, but with faq_ event names, the FAQ flow
 * location as source, and no FAQ entry.
 */
@Composable
fun FAQScreen(
    eventTracker: EventTracker,
    dataStoreHelper: DataStoreHelper,
    intentUtils: IntentUtils,
    onBackPress: () -> Unit
) {
    val context = LocalContext.current
    val source = KeyboardFlow.FAQ.location
    SettingsPage("FAQ", onBackPress) {
        SettingsEntry("Set up keyboard") {
            eventTracker.trackClick("faq_keyboard_setup_click", source)
            intentUtils.startActivityWithExtra(KeyboardFlowActivity::class.java, "flow", KeyboardFlow.FAQ.location)
        }
        SettingsEntry("Disable keyboard") {
            eventTracker.trackClick("faq_disable_keyboard_click", source)
            // The FAQ source is sent instead of the settings one.
            disableKeyboard(context, DisableKeyboardService.EXTRA_SOURCE_SETTINGS_FAQ)
        }
    }
}

/** The system's input-method settings, with the watcher that acts once the keyboard is disabled there. */
private fun disableKeyboard(context: Context, source: String) {
    // The system settings open first, and the watcher service starts right after with the source,
    // so it is running while the user is in those settings.
    context.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
    context.startService(
        Intent(context, DisableKeyboardService::class.java).putExtra(DisableKeyboardService.EXTRA_SOURCE_KEY, source)
    )
}

/**
 * All click events share type Click, importance Info and level Active; only the name and source
 * change.
 */
private fun EventTracker.trackClick(eventName: String, source: String) =
    trackEvent(eventName, source, eventType = "Click", eventImportance = "Info", eventActivityLevel = "Active")

@Composable
private fun SettingsPage(title: String, onBackPress: () -> Unit, entries: @Composable ColumnScope.() -> Unit) {
    // The system back gesture calls the same callback as the arrow, so both leave the page the
    // same way.
    BackHandler(onBack = onBackPress)
    // statusBarsPadding keeps the title clear of the status bar, and spacedBy puts 16dp between
    // the title row and each entry.
    Column(Modifier.fillMaxSize().statusBarsPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackPress) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Text(title, fontSize = 24.sp)
        }
        // Entries run in the column's scope, so each button stacks below the title row.
        entries()
    }
}

@Composable
private fun SettingsEntry(text: String, onClick: () -> Unit) {
    // Every entry spans the full width with 20sp text.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text, fontSize = 20.sp)
    }
}
