/*
 * Draws the top search bar: a settings menu button, a tappable search field and a round
 * voice-search button. The search field and menu button each start an activity directly. For voice
 * search, Searchbar registers an activity-result launcher and hands it to SearchbarMicButton, and
 * handleVoiceSearch starts speech recognition through that launcher. The result comes back to
 * onVoiceSearchResult, which takes the first transcript, asks the newsfeed model for a search URL,
 * opens it in EasyBrowserActivity and stores the query through RecentSearchesViewModel. Every
 * tracking call uses `tracker?.`, so a null tracker records nothing.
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.SearchActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.appSettings.SettingsActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsfeedViewModel as NewsFeedViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.search.RecentSearchesViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.solrenex.common.ui.theme.EasyKeyboardTheme
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.LocalCustomColors
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.poppinsFamily
import timber.log.Timber
import java.util.Locale

/**
 * Both view models default to hiltViewModel(), so callers such as the preview can pass nothing but
 * the tracker. The same instances are captured by the launcher callback for later voice results.
 */
@Composable
fun Searchbar(
    tracker: EventTracker? = null,
    model: NewsFeedViewModel = hiltViewModel(),
    recentSearchesViewModel: RecentSearchesViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val customColors = LocalCustomColors.current

    // Despite its name, this holds whether the system is in dark theme, and it picks the bar's
    // background drawable.
    val searchIconResource = isSystemInDarkTheme()
    // Keyed on the dark-theme flag, so the drawable id is computed again when the theme changes,
    // e.g. true gives searchbar_bkg_dark and false gives searchbar_bkg_light.
    val searchBarBackGroundColorDrawable by remember(searchIconResource) {
        mutableIntStateOf(
            if (searchIconResource) {
                R.drawable.searchbar_bkg_dark
            } else {
                R.drawable.searchbar_bkg_light
            }
        )
    }

    // The launcher has to be registered during composition, not inside a click handler, so it is
    // created here and passed down. Its callback forwards each ActivityResult, together with the
    // context and both view models, to onVoiceSearchResult.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onVoiceSearchResult(
            tracker,
            model,
            context,
            recentSearchesViewModel,
            result
        )
    }

    // paint comes first in the chain, so the stretched background covers the padding and the
    // status-bar inset added after it. The content therefore sits below the status bar while the
    // background reaches the top.
    Row(
        modifier = Modifier
            .paint(
                painter = painterResource(id = searchBarBackGroundColorDrawable),
                contentScale = ContentScale.FillBounds
            )
            .wrapContentHeight()
            .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 20.dp)
            .statusBarsPadding()
    ) {
        IconButton(
            onClick = {
                tracker?.trackEvent(
                    eventName = "dots_settings_click",
                    eventSource = "right_swipe",
                    eventType = "Click",
                    eventImportance = "Info",
                    eventActivityLevel = "Active"
                )
                context.startActivity(Intent(context, SettingsActivity::class.java))
            },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 2.dp)
        ) {
            Icon(
                imageVector = Icons.Filled.Menu,
                contentDescription = "Settings Icon",
                modifier = Modifier.size(24.dp),
                tint = customColors.searchBarBackgroundVariant
            )
        }

        // weight(1f) gives the field all the width left after the menu button and the 52dp mic
        // card. The outer 8dp padding sits outside the rounded background, and the 12dp padding
        // sits inside it. clickable comes after both paddings, so it covers only the area inside
        // them.
        Row(
            modifier = Modifier
                .height(52.dp)
                .weight(1f)
                .padding(horizontal = 8.dp)
                .background(customColors.searchBarBackgroundVariant, RoundedCornerShape(20.dp))
                .padding(horizontal = 12.dp)
                .clickable { search_image_click(tracker, context) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "Search Icon",
                modifier = Modifier.size(24.dp),
                tint = customColors.searchbarIconTint
            )
            // A static label, not an input: no text is typed here, and taps are handled by the
            // row's clickable.
            Text(
                text = "Search Here...",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                color = customColors.searchBarText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = poppinsFamily
            )
        }

        // Voice search button
        Card(
            modifier = Modifier.size(52.dp),
            shape = CircleShape,
            colors = CardDefaults.cardColors(containerColor = customColors.searchBarMicBackground),
            content = { SearchbarMicButton(tracker, context, launcher, customColors)(this) }
        )
    }
}

/**
 * Stores the spoken query through the view model with the flag set to true.
 */
private fun handleRecentAndRelatedSearches(
    model: RecentSearchesViewModel,
    query: String
) {
    model.saveSearch(query, true)
}

/**
 * Logs the click, then builds a free-form recognition intent in the device's default locale. It
 * launches that intent only if some activity can handle it; otherwise it logs an error event and
 * shows a toast. The result is delivered to the callback that was registered with this launcher in
 * Searchbar.
 */
internal fun handleVoiceSearch(
    tracker: EventTracker?,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    tracker?.trackEvent(
        eventName = "voice_search_click",
        eventSource = "right_swipe_search_bar_voice",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )

    val triggerApi = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    triggerApi.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    // toLanguageTag gives a BCP 47 tag such as "en-US" rather than Locale.toString()'s "en_US".
    triggerApi.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())

    // Check if there is an app available to handle speech recognition, then launch it
    if (triggerApi.resolveActivity(context.packageManager) != null) {
        // The impression event is sent only on the resolvable path and before the launch, so it
        // records that the widget was requested, not that speech was captured.
        tracker?.trackEvent(
            eventName = "voice_search_widget_shown",
            eventSource = "right_swipe_search_bar_voice",
            eventType = "Impression",
            eventImportance = "Info",
            eventActivityLevel = "Active"
        )
        launcher.launch(triggerApi)
    } else {
        tracker?.trackEvent(
            eventName = "voice_search_widget_failed_to_shown",
            eventSource = "right_swipe_search_bar_voice",
            eventType = "Error",
            eventImportance = "Error",
            eventActivityLevel = "Active"
        )
        Toast.makeText(context, "Speech recognition not available", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Sends the query to a browser and then records it. The recent-search save happens after both
 * branches, so the query is stored even when no browser can open the link.
 */
private fun handleVoiceSearchSuccessResult(
    model: NewsFeedViewModel,
    tracker: EventTracker?,
    context: Context,
    recentSearchesViewModel: RecentSearchesViewModel,
    query: String
) {
    val yahooUrl =
        model.getYahooSearchUrl(
            query,
            YahooSearchPlacement.NEWS_FEED_VOICE,
            "right_swipe_search_bar_voice"
        )
    Timber.d("[Search Tracking] $yahooUrl")

    tracker?.trackEvent(
        eventName = "voice_search_complete",
        eventSource = "right_swipe_search_bar_voice",
        eventType = "System",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )

    val intent =
        EasyBrowserActivity.browserIntentForUrl(
            context,
            yahooUrl,
        )

    // Checked before starting the activity because startActivity throws ActivityNotFoundException
    // when nothing matches the intent.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        android.widget.Toast.makeText(
            context,
            "No application found to open the link",
            android.widget.Toast.LENGTH_SHORT,
        ).show()
    }

    handleRecentAndRelatedSearches(recentSearchesViewModel, query)
}

/**
 * The when has no else branch, so result codes other than OK and CANCELED are ignored silently.
 */
private fun onVoiceSearchResult(
    tracker: EventTracker?,
    model: NewsFeedViewModel,
    context: Context,
    recentSearchesViewModel: RecentSearchesViewModel,
    result: ActivityResult
) {
    when {
        result.resultCode == Activity.RESULT_OK -> {
            val data: Intent? = result.data
            // This shadows the result parameter, so from here `result` is the list of transcripts,
            // not the ActivityResult.
            val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Only the first candidate is used; RecognizerIntent orders results by confidence,
            // best first. If there is no data or no EXTRA_RESULTS, the null chain stops here and
            // nothing is searched.
            result?.get(0)?.let { query ->
                handleVoiceSearchSuccessResult(model, tracker, context, recentSearchesViewModel, query)
            }
        }
        // A cancel, such as the user backing out of the recognizer, is tracked with event type
        // "Click", not "System".
        result.resultCode == Activity.RESULT_CANCELED -> {
            tracker?.trackEvent(
                eventName = "voice_search_cancelled",
                eventSource = "right_swipe_search_bar_voice",
                eventType = "Click",
                eventImportance = "Info",
                eventActivityLevel = "Active"
            )
        }
    }
}

/**
 * Renders with no tracker, so the preview sends no events.
 */
@Preview(showBackground = true)
@Composable
fun SearchbarPreview() {
    EasyKeyboardTheme {
        Searchbar()
    }
}

/**
 * Unlike the other events, this one passes no eventSource to the tracker. The source is sent to
 * SearchActivity as an intent extra instead.
 */
private fun search_image_click(tracker: EventTracker?, context: Context) {
    // Track the search bar click event
    tracker?.trackEvent(
        eventName = "swipe_right_searchbar_image_click",
        eventType = "Click",
        eventImportance = "Info",
        eventActivityLevel = "Active"
    )

    val intent = android.content.Intent(context, SearchActivity::class.java)
    // These keys are plain strings, so the receiving activity has to read them with exactly the
    // same spelling.
    intent.putExtra("eventSource", "right_swipe_search_bar")
    intent.putExtra("isRightSwipeSearchBarClicked", true)
    context.startActivity(intent)
}
