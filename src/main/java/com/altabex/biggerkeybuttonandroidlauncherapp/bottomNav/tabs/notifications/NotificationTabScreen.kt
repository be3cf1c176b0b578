/*
 * Renders one notification tab: an ad slot, then the notification cards and a clear-all button.
 * For an empty list it shows the ad slot above an empty-state message and a dimmed button instead.
 * A LaunchedEffect keyed on shouldDisplayAds and isApplovinNativeAdFallback loads ads through
 * getAd: it resets both ad view models and asks AppLovin for a native ad, or Yahoo once the flag
 * is true. displayAd reads both view models' state during composition and shows a Yahoo ad first,
 * or else the loaded AppLovin view. On an AppLovin error it flips the fallback flag, which
 * restarts that effect and switches the request to Yahoo. getAd and displayAd share
 * shouldDisplayAdProgress, which decides whether the placeholder is drawn, and leaving the
 * composition resets both view models.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solrenex.common.ui.theme.AppFonts
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrenex.common.ui.theme.ThemeColors
import com.solrenex.common.utility.NetworkUtils
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdState
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.GetNativeAdsUseCase
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdView
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.placeholder.NativeAdPlaceholder
import timber.log.Timber

internal val clearButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.clear),
    color = Color.White,
    fontSize = 18.sp,
    fontWeight = FontWeight.W700,
    fontFamily = AppFonts.fontFamily,
  )
}
val secondClearButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.clear),
    color = Color.White,
    fontSize = 18.sp,
    fontWeight = FontWeight.W700,
    fontFamily = AppFonts.fontFamily,
  )
}

/**
 * The view models default to Hilt ones, but NotificationsScreen passes in its own, so both tabs
 * work on the same ad state. location is forwarded unchanged to every NotificationCardView and
 * defaults to other.
 */
@Composable
fun NotificationTabScreen(
    totalNotificationList: List<AccessNotification>,
    nativeAdViewModel: NativeAdViewModel = hiltViewModel(),
    applovinViewModel: ApplovinAdViewModel = hiltViewModel(),
    eventTracker: EventTracker,
    preferencesManager: SharedPreference,
    onClearNotificationsClicked: () -> Unit,
    location: String = "other",
) {
    val context = LocalContext.current
    // Not remembered, so each recomposition builds a new Lazy. NetworkUtils is only constructed
    // when getAd first reads value, and a running LaunchedEffect keeps the instance it captured
    // when it started.
    val networkUtils = lazy { NetworkUtils(context.applicationContext) }

    val nativeAdState = nativeAdViewModel.state.collectAsState()
    val applovinAdState = applovinViewModel.state.collectAsState()
    // false means ask AppLovin, true means ask Yahoo. It is a key of the ad-loading effect below,
    // so every change to it starts a fresh request.
    var isApplovinNativeAdFallback by remember { mutableStateOf(false) }
    // Starts true so the placeholder is drawn before any ad arrives. getAd sets it true on each
    // request, and displayAd clears it once an ad is shown.
    val shouldDisplayAdProgress = remember { mutableStateOf(true) }
    // Read from preferences once, when first remembered, and never reassigned in this composable.
    var shouldDisplayAds by remember { mutableStateOf(preferencesManager.shouldDisplayAds()) }
    val listState = rememberLazyListState()

    Timber.d("[NOTIFICATIONS] tab notifications - ${totalNotificationList.size}")

    // On leaving composition, both ad view models are reset, so the next tab's request starts from
    // reset state. This happens, for example, when NotificationsScreen switches to the other tab
    // and drops this one.
    DisposableEffect(key1 = LocalLifecycleOwner.current) {
        onDispose { resetAdsState(applovinViewModel, nativeAdViewModel) }
    }
    // Runs on first composition and again whenever either key changes. Example: AppLovin reports
    // an error, displayAd sets the fallback to true, this effect restarts and resets both models,
    // and getAd now asks Yahoo.
    LaunchedEffect(shouldDisplayAds, isApplovinNativeAdFallback) {
        Timber.d(
            "[NOTIFICATIONS] Other tab notifications - " +
                    "shouldDisplayAds $shouldDisplayAds | " +
                    "isApplovinNativeAdFallback $isApplovinNativeAdFallback | " +
                    "is empty ${totalNotificationList.isEmpty().not()}"
        )
        // The reset comes before the request, so the new request begins from reset state instead
        // of on top of the previous one's results.
        resetAdsState(applovinViewModel, nativeAdViewModel)
        getAd(
            networkUtils,
            shouldDisplayAds,
            shouldDisplayAdProgress,
            isApplovinNativeAdFallback,
            nativeAdViewModel,
            applovinViewModel
        )
    }
    // Scroll back to the top when an ad arrives so it becomes visible
    LaunchedEffect(
        nativeAdState.value.nativeAd,
        applovinAdState.value.loadedNativeAdView
    ) {
        // The ad lives in item 0, and the jump only happens while the user is on item 0 or 1.
        // Someone scrolled down to, say, item 5 is not pulled back when an ad loads.
        if ((nativeAdState.value.nativeAd?.ads?.isNotEmpty() == true ||
                    applovinAdState.value.loadedNativeAdView != null) &&
            listState.firstVisibleItemIndex < 2
        ) {
            listState.animateScrollToItem(0)
        }
    }

    // Empty list: there is no LazyColumn, so the ad slot sits directly at the top of a plain
    // Column.
    if (totalNotificationList.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            displayAd(
                nativeAdState,
                shouldDisplayAds,
                eventTracker,
                shouldDisplayAdProgress,
                { isApplovinNativeAdFallback = it },
                applovinAdState,
                applovinViewModel
            )

            // This spacer and the one after the message take equal weight. They split the spare
            // height, so the icon and text sit midway between the ad slot and the button.
            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    ImageVector.vectorResource(id = R.drawable.ic_notification_alert),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                )
                Text(
                    text = stringResource(id = R.string.your_notifications_are_empty),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    fontSize = 20.sp,
                    color = ThemeColors.textColor,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Styled at 20% alpha with the text colour instead of white, unlike the clear button
            // in the list branch.
            Button(
                onClick = {},
                modifier = Modifier
                    .padding(18.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.buttonColor.copy(alpha = .2f)
                ),
                shape = RoundedCornerShape(12.dp)
            ) { Text(stringResource(id = R.string.clear_all_notifications), color = ThemeColors.textColor) }
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list all the height left after the clear button is measured, so
            // the button stays pinned at the bottom however long the list is.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    // The ad slot is item 0, so it scrolls away with the list; the scroll-to-top
                    // effect above targets this index.
                    item {
                        displayAd(
                            nativeAdState,
                            shouldDisplayAds,
                            eventTracker,
                            shouldDisplayAdProgress,
                            { isApplovinNativeAdFallback = it },
                            applovinAdState,
                            applovinViewModel,
                        )
                    }
                    // Each card is preceded by a spacer with 16dp top padding, which gives the gap
                    // between cards.
                    items(totalNotificationList) { notification ->
                        Spacer(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth()
                                .background(
                                    ThemeColors.dividerColor,
                                    RectangleShape
                                )
                        )
                        NotificationCardView(notification, location, eventTracker)
                    }
                }
            }
            // Clearing is delegated entirely to the caller's callback.
            Button(
                onClick = onClearNotificationsClicked,
                modifier = Modifier
                    .padding(18.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.buttonColor
                ),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.clear_all_notifications),
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Draws nothing when shouldDisplayAds is false. Otherwise a Yahoo ad wins whenever the Yahoo state
 * holds one, and the AppLovin view is used only when it holds none. The placeholder shows while
 * shouldDisplayAdProgress is true. This function writes shared state during composition, and those
 * writes reach the loading effect in NotificationTabScreen through the fallback setter.
 */
@Composable
private fun displayAd(
    nativeAdState: State<GetNativeAdsUseCase.NativeAdState>,
    shouldDisplayAds: Boolean,
    eventTracker: EventTracker,
    shouldDisplayAdProgress: MutableState<Boolean>,
    setIsApplovinNativeAdFallback: (Boolean) -> Unit,
    applovinAdState: State<ApplovinAdState>,
    applovinAdViewModel: ApplovinAdViewModel,
) {
    if (shouldDisplayAds) {
        val nativeAd = nativeAdState.value.nativeAd
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
        )
        // Only the first Yahoo ad is shown. Its refresh callback shows the placeholder and sets
        // the fallback to false. If the fallback was true, this restarts the loading effect, which
        // then asks AppLovin again.
        nativeAd?.ads?.takeIf { it.isNotEmpty() }?.firstOrNull()?.let { ad ->
            shouldDisplayAdProgress.value = false
            NativeAdView(
                ad = ad, adUnitID = nativeAd.adUnitImpressionURL,
                placementName = NativeAdsPlacement.INBOX_TAB.placementName,
                tracker = eventTracker,
                refreshAdCall = {
                    shouldDisplayAdProgress.value = true
                    setIsApplovinNativeAdFallback(false)
                }
            )
        }

        // AppLovin is consulted only when the Yahoo list is null or empty.
        if (nativeAd?.ads.isNullOrEmpty()) {
            val loadedNativeAdView = applovinAdState.value.loadedNativeAdView
            loadedNativeAdView?.let {
                setIsApplovinNativeAdFallback(false)
                shouldDisplayAdProgress.value = false
                // An Android View can have only one parent, and adding a view that still has one
                // throws IllegalStateException. So the factory, which runs when this AndroidView
                // is first created, detaches the loaded view before returning it.
                AndroidView(factory = { context ->
                    // The ad view may still be attached to a previous parent
                    (it.parent as? ViewGroup)?.removeView(it)
                    loadedNativeAdView
                }, modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .wrapContentHeight())
            }
            if (loadedNativeAdView == null) {
                // A non-blank error with no view flips the fallback to true and shows the
                // placeholder; the loading effect then restarts and requests a Yahoo ad. A null or
                // blank error changes nothing here.
                if (applovinAdState.value.error.isNullOrBlank().not()) {
                    setIsApplovinNativeAdFallback(true)
                    shouldDisplayAdProgress.value = true
                }

                // A refresh request reloads AppLovin directly from composition, after resetting
                // the AppLovin ad state, instead of going through the loading effect.
                if (applovinAdState.value.isRefreshAd) {
                    shouldDisplayAdProgress.value = true
                    applovinAdViewModel.resetAdState()
                    getApplovinNativeAd(applovinAdViewModel)
                }
            }
        }

        // Drawn below any ad content above it for as long as the flag stays true.
        if (shouldDisplayAdProgress.value) {
            NativeAdPlaceholder(
                paddingValues = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            )
        }
        // A 1dp divider closes the ad slot, separating it from the first card or from the
        // empty-state content.
        Spacer(
            modifier = Modifier
                .padding(top = 16.dp)
                .height(1.dp)
                .fillMaxWidth()
                .background(
                    ThemeColors.dividerColor,
                    RectangleShape
                )
        )
    }
}

/**
 * Does nothing when there is no network or ads are off, leaving shouldDisplayAdProgress as it was;
 * with its initial true value, that keeps the placeholder on screen. The network check is
 * evaluated first, so NetworkUtils is built even when ads are disabled.
 */
internal fun getAd(
    networkUtils: Lazy<NetworkUtils>,
    shouldDisplayAds: Boolean,
    shouldDisplayAdProgress: MutableState<Boolean>,
    isApplovinNativeAdFallback: Boolean,
    nativeAdViewModel: NativeAdViewModel,
    applovinAdViewModel: ApplovinAdViewModel
) {
    if (networkUtils.value.isNetworkAvailable() && shouldDisplayAds) {
        shouldDisplayAdProgress.value = true
        if (isApplovinNativeAdFallback.not()) getApplovinNativeAd(applovinAdViewModel)
        else getYahooNativeAd(nativeAdViewModel)
    }
}

/**
 * Both the Phone and Other tabs request with the INBOX_TAB placement and the inbox_tab source.
 */
private fun getApplovinNativeAd(applovinAdViewModel: ApplovinAdViewModel) {
    applovinAdViewModel.createAndLoadNativeAd(
        nativeAdPlacement = ApplovinUtil.NativeAdPlacement.INBOX_TAB,
        eventSource = "inbox_tab"
    )
}

private fun getYahooNativeAd(nativeAdViewModel: NativeAdViewModel) {
    // Asks for a single Yahoo ad, with the count passed as a string; displayAd only ever shows the
    // first one.
    nativeAdViewModel.getNativeAd(
        NativeAdsPlacement.INBOX_TAB,
        "inbox_tab",
        adCount = "1"
    )
}

/**
 * Used by both the dispose handler and the loading effect; AppLovin is reset first, then Yahoo.
 */
internal fun resetAdsState(
    applovinViewModel: ApplovinAdViewModel,
    nativeAdViewModel: NativeAdViewModel,
) {
    applovinViewModel.resetState()
    nativeAdViewModel.resetState()
}
