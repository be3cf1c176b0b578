/*
 * Renders a voice search tab: tapping the centered block launches the platform speech recognizer,
 * and the first recognized phrase becomes a search URL from YahooSearchManager that is opened in
 * EasyBrowserActivity. Above it sits an optional native ad slot that requests an Applovin ad first
 * and switches its request to a Yahoo native ad once Applovin reports an error, while a Yahoo ad
 * takes rendering precedence whenever one is present. Ads are requested only while the stored
 * preference allows them and rightSwipeVisible reports the screen as visible, and that preference
 * is re-read on every resume. Each step reports an event to the optional EventTracker.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.EasyKeyboardTheme
import com.solrenex.common.ui.theme.ThemeColors
import com.solrenex.common.utility.NetworkUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.VisibleScreens
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdView
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.placeholder.NativeAdPlaceholder

import java.util.Locale

import timber.log.Timber

/**
 * Preview wraps the screen in the app theme with a new YahooSearchManager and a default
 * VisibleScreens state.
 */
@Composable
@Preview(showBackground = true)
fun VoicePreview() {
    EasyKeyboardTheme {
        VoiceScreen(
            yahooSearchManager = YahooSearchManager(),
            rightSwipeVisible = remember { mutableStateOf(VisibleScreens()) }
        )
    }
}

/**
 * Fills the available space with a white surface and forwards every argument unchanged; the two ad
 * view models come from VoiceView's hiltViewModel defaults.
 */
@Composable
fun VoiceScreen(
    yahooSearchManager: YahooSearchManager,
    eventTracker: EventTracker? = null,
    preferencesManager: SharedPreference? = null,
    rightSwipeVisible: State<VisibleScreens>
) {
    Surface(
        modifier = Modifier
            .then(Modifier
                .fillMaxSize()),
        color = Color.White
    ) {
        VoiceView(
            yahooSearchManager = yahooSearchManager,
            eventTracker = eventTracker,
            preferencesManager = preferencesManager,
            rightSwipeVisible = rightSwipeVisible
        )
    }
}

/**
 * preferencesManager must be non-null here, because it is dereferenced with !! on first
 * composition and again on every ON_RESUME.
 */
@Composable
fun VoiceView(
    yahooSearchManager: YahooSearchManager? = null,
    rightSwipeVisible: State<VisibleScreens>,
    nativeAdViewModel: NativeAdViewModel = hiltViewModel(),
    applovinViewModel: ApplovinAdViewModel = hiltViewModel(),
    eventTracker: EventTracker? = null,
    preferencesManager: SharedPreference? = null,
) {
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    // The lazy holder is not remembered, so each recomposition makes a new one, and NetworkUtils
    // is only built when getAd actually checks connectivity.
    val networkUtils by lazy { NetworkUtils(context.applicationContext) }

    // Both view model flows are collected as state, so any ad load, error or reset recomposes the
    // ad slot below.
    val applovinAdState by applovinViewModel.state.collectAsState()
    val yahooAdsState by nativeAdViewModel.state.collectAsState()


    // Seeded once from preferences; the lifecycle observer below refreshes it, and each change
    // restarts the ad-request effect.
    var shouldDisplayAds by remember {
        mutableStateOf(preferencesManager!!.shouldDisplayAds())
    }
    // Chooses the ad source for getAd: false requests Applovin and true requests Yahoo. It becomes
    // true on an Applovin error and is cleared when an Applovin ad shows, when a Yahoo ad asks for
    // refresh, or when ads are off or hidden.
    var isApplovinNativeAdFallback by remember {
        mutableStateOf(false)
    }
    // Starts true so the placeholder is visible before any ad arrives; each branch that renders an
    // ad turns it off.
    var shouldDisplayAdProgress by remember {
        mutableStateOf(true)
    }
    var adStateFlag by remember {
        mutableStateOf(false)
    }

    val localView = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Handles the recognizer's result: RESULT_OK turns the spoken text into a search,
    // RESULT_CANCELED is only tracked, and any other code is ignored.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val dataArray: ArrayList<String>? =
                result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Only the first recognition candidate is searched; the other alternatives in
            // EXTRA_RESULTS are dropped.
            val speechQuery = dataArray?.get(index = 0)
            // searchUrl is null when no YahooSearchManager was supplied, in which case the
            // completion event is still tracked but nothing opens.
            val searchUrl =
                yahooSearchManager?.getYahooSearchUrl(
                    query = speechQuery.toString(),
                    placement = YahooSearchPlacement.VOICE_TAB_FEATURE_VOICE,
                    "voice_tab"
                )
            Timber.d("[Search Tracking] $searchUrl")
            eventTracker?.trackEvent(
                eventName = "voice_search_complete",
                eventSource = "voice_tab",
                eventType = "System",
                eventImportance = "Info",
                eventActivityLevel = "Passive"
            )
            if (searchUrl != null) {
                val intent = EasyBrowserActivity.browserIntentForUrl(
                    context = context,
                    url = searchUrl
                )
                // Checking resolveActivity before startActivity avoids the exception thrown when
                // no activity handles the intent; the user gets a toast instead.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(
                        context,
                        "No application found to open the link",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            eventTracker?.trackEvent(
                eventName = "voice_search_cancelled",
                eventSource = "voice_tab",
                eventType = "Click",
                eventImportance = "Info",
                eventActivityLevel = "Active"
            )
        }

    }

    // Keyed on lifecycleOwner, so the observer is re-registered if the owner changes. Re-reading
    // the preference on ON_RESUME lets a change made elsewhere in the app take effect when the
    // user returns.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                shouldDisplayAds = preferencesManager!!.shouldDisplayAds()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer when the composition leaves stops it from updating state that is
        // no longer displayed.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Requests one ad from the source chosen by isApplovinNativeAdFallback. When the network is
    // unavailable it does nothing, so the placeholder state is left as it was.
    fun getAd() {
        if (networkUtils.isNetworkAvailable()) {
            shouldDisplayAdProgress = true
            if (isApplovinNativeAdFallback) {
                getYahooNativeAd(
                    nativeAdViewModel = nativeAdViewModel
                )
            } else {
                getApplovinNativeAd(
                    viewModel = applovinViewModel
                )
            }
        }
    }

    LaunchedEffect(
        rightSwipeVisible.value.isRightSwipeVisible,
        shouldDisplayAds,
        isApplovinNativeAdFallback,
    ) {
        // Clearing both view models first keeps an old ad or a stale Applovin error from being
        // rendered, or from tripping the fallback again, after the restart.
        resetAdsState(applovinViewModel, nativeAdViewModel)
        if (shouldDisplayAds && rightSwipeVisible.value.isRightSwipeVisible) {
            getAd()
        } else {
            // When ads are off or the tab is hidden, the flag is reset so that the next visible
            // session tries Applovin first again.
            isApplovinNativeAdFallback = false
        }
        println("[right_swipe] Voice :: shouldDisplayAds: $shouldDisplayAds, rightSwipeVisible: ${rightSwipeVisible.value.isRightSwipeVisible}")
    }



    // Keyed on Unit, so the impression fires once each time this view enters the composition.
    LaunchedEffect(Unit) {
        eventTracker?.trackEvent(
            eventName = "voice_tab_view_impression", eventType = "Impression",
            eventImportance = "Info", eventActivityLevel = "Active"
        )
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 8.dp)
        ) {
            // When ads are disabled, the whole slot, placeholder included, is left out and only
            // the vertical padding remains.
            if (shouldDisplayAds) {
                // Takes the first ad of the Yahoo response, or null when there is no response or
                // its ad list is empty.
                val nativeAd =
                    yahooAdsState.nativeAd?.takeIf { it.ads.isNotEmpty() }?.ads?.firstOrNull()

                // The Applovin ad is only used when no Yahoo ad is available
                if (nativeAd != null) {
                    shouldDisplayAdProgress = false
                    // refreshAdCall shows the placeholder and clears the fallback flag. If the
                    // flag was true, that change restarts the effect above, which resets state and
                    // requests Applovin again.
                    NativeAdView(
                        ad = nativeAd,
                        adUnitID = yahooAdsState.nativeAd?.adUnitImpressionURL,
                        placementName = NativeAdsPlacement.VOICE_TAB.placementName,
                        refreshAdCall = {
                            shouldDisplayAdProgress = true
                            isApplovinNativeAdFallback = false
                        },
                        tracker = eventTracker
                    )
                } else {
                    // Reached only when no Yahoo ad exists; the Applovin view model supplies an
                    // already loaded Android View.
                    val loadedAd = applovinAdState.loadedNativeAdView
                    if (loadedAd != null) {
                        shouldDisplayAdProgress = false
                        isApplovinNativeAdFallback = false
                        // The factory detaches the view from any previous parent before returning
                        // it, because an Android View can belong to only one parent and would
                        // otherwise throw when added here.
                        AndroidView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .wrapContentHeight(),
                            factory = { context ->
                                (loadedAd.parent as? ViewGroup)?.removeView(loadedAd)
                                loadedAd
                            }
                        )
                    } else {
                        // A non-blank Applovin error sets the fallback flag, and the effect keyed
                        // on that flag then switches the request to Yahoo.
                        if (applovinAdState.error.isNotBlank()) {
                            shouldDisplayAdProgress = true
                            isApplovinNativeAdFallback = true
                        }

                        // A refresh request is served directly here: the Applovin state is reset
                        // and a new Applovin load starts without going through the effect.
                        if (applovinAdState.isRefreshAd) {
                            shouldDisplayAdProgress = true
                            applovinViewModel.resetAdState()
                            getApplovinNativeAd(applovinViewModel)
                        }
                    }
                }

                // The placeholder is drawn below whatever ad branch ran, for as long as no ad has
                // cleared the progress flag.
                if (shouldDisplayAdProgress) {
                    NativeAdPlaceholder()
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize(),

            contentAlignment = Alignment.Center
        ) {

            // The entire constrained block is the tap target, not only the microphone image.
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .clickable {
                        eventTracker?.trackEvent(
                            eventName = "voice_tab_voice_search_click",
                            eventType = "Click",
                            eventImportance = "Info",
                            eventActivityLevel = "Active"
                        )
                        // Asks for free-form recognition in the device's default locale, sent as a
                        // language tag such as "en-US".
                        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

                        intent.putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                        intent.putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE,
                            Locale.getDefault().toLanguageTag()
                        )
                        // The widget-shown event fires only when a recognizer can handle the
                        // intent; otherwise a failure event and a toast replace the launch.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            eventTracker?.trackEvent(
                                eventName = "voice_search_widget_shown",
                                eventSource = "voice_tab",
                                eventType = "Impression",
                                eventImportance = "Info",
                                eventActivityLevel = "Active"
                            )
                            launcher.launch(intent)
                        } else {
                            eventTracker?.trackEvent(
                                eventName = "voice_search_widget_failed_to_shown",
                                eventSource = "voice_tab",
                                eventType = "Error",
                                eventImportance = "Error",
                                eventActivityLevel = "Active"
                            )
                            Toast.makeText(
                                context, "Speech recognition not available",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
            ) {
                // The three refs are chained: the logo is constrained against the title text, and
                // the tap hint against the logo.
                val (text, googleLogo, tap) = createRefs()
                Text(
                    modifier = Modifier
                        .constrainAs(text, GoogleTextConstraints)
                        .padding(
                            start = 0.dp,
                            end = 0.dp,
                            bottom = 16.dp
                        ),
                    color = ThemeColors.DodgerBlue,
                    fontSize = 30.sp,
                    textAlign = TextAlign.Center,
                    text = "Google",
                    fontFamily = AppFonts.displayFontFamily,
                    fontWeight = FontWeight.SemiBold,
                )
                // Decorative image with no content description; the hint text below carries the
                // instruction.
                Image(
                    modifier = Modifier
                        .size(72.dp)
                        .constrainAs(googleLogo, IconConstraints(text)),
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_voice),
                    contentDescription = null
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .constrainAs(tap, TapTextConstraints(googleLogo))
                        .padding(top = 16.dp),
                    color = Color.Black,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    text = "Tap Microphone For\n Smart Voice Search"

                )
            }
        }
    }
}

/**
 * Starts an Applovin native ad load for the voice tab placement; its outcome arrives through
 * applovinViewModel.state.
 */
private fun getApplovinNativeAd(
    viewModel: ApplovinAdViewModel
) {
    viewModel.createAndLoadNativeAd(
        nativeAdPlacement = ApplovinUtil.NativeAdPlacement.VOICE_TAB,
        eventSource = "voice_tab"
    )
}

/**
 * Requests Yahoo native ads for the voice tab with an ad count of "1", and the screen renders only
 * the first ad returned.
 */
private fun getYahooNativeAd(
    nativeAdViewModel: NativeAdViewModel
) {
    nativeAdViewModel.getNativeAd(
        nativeAdsPlacement = NativeAdsPlacement.VOICE_TAB,
        eventSource = "voice_tab",
        adCount = "1"
    )
}

/**
 * Clears both view models' ad state so the ad slot renders no previous ad or error until a new
 * load completes.
 */
private fun resetAdsState(
    applovinAdViewModel: ApplovinAdViewModel,
    nativeAdViewModel: NativeAdViewModel
) {
    applovinAdViewModel.resetState()
    nativeAdViewModel.resetState()
}
