/*
 * Builds the right-swipe "App shortcuts" card: a rounded, titled panel holding a three-column grid
 * of six tappable tiles. AppShortcutsGrid assembles the tile list, and each tile's onClick calls a
 * private handler that first logs a click event through the optional tracker and then opens its
 * target. Four of the six handlers wait to navigate until the view model's interstitial ad is
 * hidden, and the two keyboard tiles pick a destination by whether this keyboard is enabled and
 * switched to. Voice search runs through an activity-result launcher registered in the composable,
 * and handleVoiceResult turns the spoken text into a search URL opened in the in-app browser.
 * Tracker, utils and search manager are nullable, so when they are null, events are skipped and
 * navigation through them does nothing.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SearchActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard.KeyboardFlowActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.keyboard.KeyboardUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsfeedViewModel as NewsFeedViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.wallpaper.WallpaperActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.LocalCustomColors
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.poppinsFamily
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.IntentUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.KeyboardFlow
import com.altabex.inputmethod.latin.settings.KeyboardCustomizationActivity
import com.altabex.inputmethod.latin.settings.SettingsActivity
import timber.log.Timber
import java.util.Locale

/**
 * Dependencies default to null so the preview below can render without them. The view model
 * defaults to a Hilt-provided instance and is passed to every handler that shows an interstitial
 * ad before navigating.
 */
@Composable
@Suppress("ViewModelForwarding")
fun AppShortcutsGrid(
    tracker: EventTracker? = null,
    utils: IntentUtils? = null,
    yahooSearchManager: YahooSearchManager? = null,
    showShortcutPromptDialog: (Boolean) -> Unit,
    appClick: (TopRowApp) -> Unit,
    viewModel: NewsFeedViewModel = hiltViewModel(),
) {
    // Captured by the click lambdas and the voice launcher callback, so the handlers start
    // activities and show toasts from this composition's context.
    val context = LocalContext.current
    val customColors = LocalCustomColors.current

    // Voice search launcher
    val voiceSearchLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleVoiceResult(yahooSearchManager, tracker, context, result)
        }

    // The list order is the grid order, so the first three tiles fill the first row of three
    // columns. Titles come from stringResource, which needs a composable scope, so the list is
    // rebuilt on each recomposition.
    val appShortcuts = listOf(
        AppShortcutItem(
            title = stringResource(R.string.all_apps),
            icon = R.drawable.ic_shortcuts_all_apps,
            onClick = {
                onAllAppsClick(tracker, viewModel, context, appClick, showShortcutPromptDialog)
            }
        ),
        AppShortcutItem(
            title = stringResource(R.string.voice_search),
            icon = R.drawable.ic_shortcuts_voice,
            onClick = {
                onVoiceSearchClick(tracker, context, voiceSearchLauncher)
            }
        ),
        AppShortcutItem(
            title = stringResource(R.string.quick_search),
            icon = R.drawable.ic_shortcuts_search,
            onClick = {
                onQuickSearchClick(tracker, utils)
            }
        ),
        AppShortcutItem(
            title = stringResource(R.string.keyboard_customization),
            icon = R.drawable.ic_shortcuts_kb_customization,
            onClick = {
                onKeyboardCustomizationClick(context, tracker, viewModel, utils)
            }
        ),
        AppShortcutItem(
            title = stringResource(R.string.keyboard_settings),
            icon = R.drawable.ic_shortcuts_kb_settings,
            onClick = {
                onKeyboardSettingsClick(context, tracker, viewModel, utils)
            }
        ),
        AppShortcutItem(
            title = stringResource(R.string.phone_wallpapers),
            icon = R.drawable.ic_shortcuts_wallpapers,
            onClick = {
                context.onPhoneWallpapersClick(tracker, viewModel, utils)
            }
        )
    )

    // The outer column applies padding before background, so the rounded tab-colored panel is
    // inset 16dp from the screen edges. The inner column then pads the content inside that panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                color = customColors.tabBackground,
                shape = RoundedCornerShape(16.dp)
            ), horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Text(
                text = stringResource(R.string.app_shortcuts),
                modifier = Modifier.padding(start = 8.dp, bottom = 12.dp),
                color = customColors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = poppinsFamily
            )
            // With three fixed columns, the six tiles lay out as two rows. The height is capped at
            // 400dp.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 400.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // AppShortcutGridItem(appShortcuts, customColors) returns a function that is
                // called here with the grid item scope and the index of each of the
                // appShortcuts.size items.
                items(
                    appShortcuts.size,
                    itemContent = { AppShortcutGridItem(appShortcuts, customColors)(this, it) }
                )
            }
        }
    }
}

/**
 * Handles the recognizer's result. Only RESULT_OK and RESULT_CANCELED are acted on, and any other
 * result code falls through with no event and no navigation.
 */
private fun handleVoiceResult(
    yahooSearchManager: YahooSearchManager?,
    tracker: EventTracker?,
    context: Context,
    result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        // Takes the first entry of the recognizer's EXTRA_RESULTS list as the query. A missing
        // data intent or missing extra leaves this null.
        val spokenText = result.data
            ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
        // This is null when no search manager was given. The null then carries through: the intent
        // becomes null, the resolveActivity check fails, and the toast is shown instead of a
        // browser.
        val resultUrl = yahooSearchManager?.getYahooSearchUrl(
            query = spokenText.toString(),
            placement = YahooSearchPlacement.VOICE_TAB_FEATURE_VOICE,
            eventSource = "right_swipe_app_shortcut"
        )
        Timber.d("[Search Tracking] $resultUrl")
        // The completion event is logged before it is known whether a browser can open the URL, so
        // it is recorded even when the toast path follows.
        tracker?.trackEvent(
            eventName = "voice_search_complete",
            eventSource = "right_swipe_app_shortcut",
            eventType = "System",
            eventImportance = "Info",
            eventActivityLevel = "Passive"
        )
        val intent = resultUrl?.let { EasyBrowserActivity.browserIntentForUrl(context, it) }
        // Starting only a resolvable intent keeps startActivity from being called when nothing can
        // handle it. Otherwise the user gets a short toast.
        if (intent?.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "No application found to open the link", Toast.LENGTH_SHORT)
                .show()
        }
    }
    // This is a separate check rather than an else branch, but the two result codes differ, so at
    // most one branch runs for a given result.
    if (result.resultCode == Activity.RESULT_CANCELED) {
        // Handle cancellation of the dialog or activity
        tracker?.trackEvent(
            eventName = "voice_search_cancelled",
            eventSource = "right_swipe_app_shortcut",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
    }
}

/**
 * Unlike the other tiles that open screens, this one shows no interstitial. It logs the click and
 * opens the search screen at once, tagging it with an eventSource extra so the search can be
 * attributed to this shortcut.
 */
private fun onQuickSearchClick(
    tracker: EventTracker?,
    utils: IntentUtils?
) {
    tracker?.trackEvent(
        eventName = "swipe_right_shortcuts_quick_search_click",
        eventSource = "right_swipe_app_shortcut",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    utils?.startActivityWithExtra(
        activityClass = SearchActivity::class.java,
        extraKey = "eventSource",
        extraValue = "right_swipe_app_shortcut"
    )
}

/**
 * The enabled check runs at click time, before the ad. If the keyboard is enabled and switched,
 * the customization screen opens once the ad is hidden. Otherwise the keyboard setup flow opens
 * with the RIGHT_SWIPE location as its "flow" extra and FLAG_ACTIVITY_NEW_TASK.
 */
private fun onKeyboardCustomizationClick(
    context: Context,
    tracker: EventTracker?,
    localViewModel: NewsFeedViewModel,
    utils: IntentUtils?
) {
    val isKeyboardEnabled = KeyboardUtils.isThisKeyboardEnabledAndSwitched(context)
    if (isKeyboardEnabled) {
        tracker?.trackEvent(
            eventName = "swipe_right_shortcuts_keyboard_customization_click",
            eventSource = "right_swipe_app_shortcut",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
        // Navigation lives in interstitialOnHidden, so the screen opens only after the view model
        // reports the ad as hidden.
        localViewModel.showInterstitialAd(
            activity = context,
            placement = ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE,
            eventSource = "right_swipe",
            interstitialOnHidden = {
                utils?.startActivity(KeyboardCustomizationActivity::class.java)
            }
        )
    } else {
        tracker?.trackEvent(
            eventName = "swipe_right_shortcuts_keyboard_customization_enable_keyboard_click",
            eventSource = "right_swipe_app_shortcut",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
        localViewModel.showInterstitialAd(
            activity = context,
            placement = ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE,
            eventSource = "right_swipe",
            interstitialOnHidden = {
                utils?.startActivityWithExtra(
                    activityClass = KeyboardFlowActivity::class.java,
                    extraKey = "flow",
                    extraValue = KeyboardFlow.RIGHT_SWIPE.location,
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        )
    }
}

/**
 * Same branching as the customization handler. Only the event names differ, and the enabled branch
 * opens the keyboard settings screen instead.
 */
private fun onKeyboardSettingsClick(
    context: Context,
    tracker: EventTracker?,
    localViewModel: NewsFeedViewModel,
    utils: IntentUtils?
) {
    val isKeyboardEnabled = KeyboardUtils.isThisKeyboardEnabledAndSwitched(context)
    if (isKeyboardEnabled) {
        tracker?.trackEvent(
            eventName = "swipe_right_shortcuts_keyboard_settings_click",
            eventSource = "right_swipe_app_shortcut",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
        localViewModel.showInterstitialAd(
            activity = context,
            placement = ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE,
            eventSource = "right_swipe",
            interstitialOnHidden = {
                utils?.startActivity(SettingsActivity::class.java)
            }
        )
    } else {
        tracker?.trackEvent(
            eventName = "swipe_right_shortcuts_keyboard_settings_enable_keyboard_click",
            eventSource = "right_swipe_app_shortcut",
            eventType = "Click",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
        localViewModel.showInterstitialAd(
            activity = context,
            placement = ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE,
            eventSource = "right_swipe",
            interstitialOnHidden = {
                utils?.startActivityWithExtra(
                    activityClass = KeyboardFlowActivity::class.java,
                    extraKey = "flow",
                    extraValue = KeyboardFlow.RIGHT_SWIPE.location,
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        )
    }
}

/**
 * Once the ad is hidden, this first reports ALL_APPS to the caller's appClick and then asks the
 * caller to show the shortcut prompt dialog by passing true.
 */
private fun onAllAppsClick(
    tracker: EventTracker?,
    localViewModel: NewsFeedViewModel,
    context: Context,
    appClick: (TopRowApp) -> Unit,
    showShortcutPromptDialog: (Boolean) -> Unit
) {
    tracker?.trackEvent(
        eventName = "swipe_right_shortcuts_all_apps_shortcut_click",
        eventSource = "right_swipe_app_shortcut",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    localViewModel.showInterstitialAd(
        activity = context,
        placement = ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE,
        eventSource = "right_swipe",
        interstitialOnHidden = {
            appClick(TopRowApp.ALL_APPS)
            showShortcutPromptDialog(true)
        }
    )
}

/**
 * Logs the click and builds a free-form speech recognition intent in the device's default locale,
 * for example the language tag "en-US". It then launches the intent through the launcher, whose
 * callback in AppShortcutsGrid passes the result to handleVoiceResult.
 */
private fun onVoiceSearchClick(
    tracker: EventTracker?,
    context: Context,
    voiceSearchLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    tracker?.trackEvent(
        eventName = "voice_search_click",
        eventSource = "right_swipe_app_shortcut",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    val voiceSearchIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    }

    val intent = voiceSearchIntent
    // Checks that some installed app handles speech recognition before launching. The shown and
    // failed impression events let the two outcomes be told apart.
    if (intent.resolveActivity(context.packageManager) != null) {
        tracker?.trackEvent(
            eventName = "voice_search_widget_shown",
            eventSource = "right_swipe_app_shortcut",
            eventType = "Impression",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
        voiceSearchLauncher.launch(intent)
    } else {
        tracker?.trackEvent(
            eventName = "voice_search_widget_failed_to_shown",
            eventSource = "right_swipe_app_shortcut",
            eventType = "Error",
            eventImportance = "Error",
            eventActivityLevel = "Active"
        )
        Toast.makeText(context, "Speech recognition not available", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Written as a Context extension, so the receiver `this` is the context passed as the ad's
 * activity. The wallpaper screen opens only after the ad is hidden.
 */
private fun Context.onPhoneWallpapersClick(
    tracker: EventTracker?,
    localViewModel: NewsFeedViewModel,
    utils: IntentUtils?
) {
    tracker?.trackEvent(
        eventName = "swipe_right_shortcuts_phone_wallpapers_click",
        eventSource = "right_swipe_app_shortcut",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )
    localViewModel.showInterstitialAd(
        activity = this,
        placement = ApplovinUtil.InterstitialAdPlacement.RIGHT_SWIPE,
        eventSource = "right_swipe",
        interstitialOnHidden = {
            utils?.startActivity(WallpaperActivity::class.java)
        }
    )
}

/**
 * Every optional dependency is null, so the preview's tiles log nothing and open nothing through
 * utils. The view model still comes from the hiltViewModel default.
 */
@Preview
@Composable
fun AppShortcutsGridPreview() {
    AppShortcutsGrid(
        tracker = null,
        utils = null,
        yahooSearchManager = null,
        showShortcutPromptDialog = { _ -> },
        appClick = { }
    )
}
