/*
 * Chooses between the access request and the tabbed notification list, based on an access flag
 * checked on first composition. That flag is also handed to the activity-result callback and the
 * lifecycle effect. The screen remembers the shared state (visibility, access, ad flags, tab
 * index, dialog flag) and passes the same holders to small helper objects used as effects,
 * callbacks and a layout listener, so they all read and write the same values. With access
 * granted, the collected list state feeds the Phone tab with the important notifications and the
 * Other tab with the full list. Both tabs share the screen's ad view models, and the dialog flag
 * handed to both clear callbacks decides whether the dialog is drawn.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.VisibleScreens
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.solrenex.common.utility.NetworkUtils

/**
 * A 5dp gap placed between the TabRow and the selected tab's content.
 */
internal val smallSpacerContent: @Composable () -> Unit = {
  Spacer(Modifier.height(5.dp))
}

/**
 * The Alerts tab: without notification access, the card that asks for it; with it, the Phone
 * (important) and Other notifications as NotificationListener reports them, each tab with its
 * ad slot and "clear all", which opens the clear dialog.
 */
@Composable
fun NotificationsScreen(
    eventTracker: EventTracker,
    preferenceManager: SharedPreference,
    applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    rightSwipeVisible: State<VisibleScreens>,
    notificationViewModel: NotificationViewModel = hiltViewModel(),
    nativeAdViewModel: NativeAdViewModel = hiltViewModel(),
    applovinViewModel: ApplovinAdViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val view = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val isVisible = remember { mutableStateOf(false) }
    val isRightSwipeShown = remember { mutableStateOf(preferenceManager.isRightSwipeShown) }
    // Checked once, when first remembered; after that the UI changes only through writes to this
    // state.
    val isNotificationsEnabled = remember { mutableStateOf(isNotificationAccessEnabled(context)) }
    val shouldDisplayAds = remember { mutableStateOf(preferenceManager.shouldDisplayAds()) }
    val shouldDisplayAdProgress = remember { mutableStateOf(true) }
    val isApplovinNativeAdFallback = remember { mutableStateOf(false) }
    // 0 is Phone and 1 is Other, matching the order of the tabs list below.
    val tabIndex = remember { mutableIntStateOf(0) }
    val showClearNotificationsDialog = remember { mutableStateOf(false) }
    // Remembered, so the same Lazy, and at most one NetworkUtils, serves the whole screen.
    val networkUtils = remember { lazy(NetworkUtilsInitializer(context)) }
    val requestNotificationAccess = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        NotificationAccessResult(context, notificationViewModel, eventTracker, isNotificationsEnabled)
    )
    // Holds both lists; each recomposition reads whichever list the selected tab needs.
    val notifications = notificationViewModel.notificationList.collectAsState()

    // Rebuilt only when the lifecycle owner changes.
    DisposableEffect(lifecycleOwner, effect = NotificationsLifecycleEffect(
        lifecycleOwner, preferenceManager, context, shouldDisplayAds, isNotificationsEnabled, notificationViewModel
    ))
    // Restarts whenever visibility or access changes.
    LaunchedEffect(isVisible.value, isNotificationsEnabled.value, block = NotificationReceiverVisibilityEffect(
        notificationViewModel, context, isVisible, isNotificationsEnabled
    ))
    // with access already granted, the list is asked for here (the access result asks otherwise)
    LaunchedEffect(isNotificationsEnabled.value) {
        if (isNotificationsEnabled.value) {
            // The receiver is registered before the list is requested; when access is off, nothing
            // runs.
            notificationViewModel.registerNotificationReceiver(context)
            notificationViewModel.getNotificationList(context)
        }
    }
    // Keyed on Unit, so it starts once when the screen enters composition and does not restart
    // when any of the state holders it receives change.
    LaunchedEffect(Unit, block = NotificationsAdLoadEffect(
        context, isNotificationsEnabled, shouldDisplayAds, rightSwipeVisible, applovinViewModel, nativeAdViewModel,
        networkUtils, shouldDisplayAdProgress, isApplovinNativeAdFallback
    ))

    // Every layout pass calls NotificationsVisibilityTracker, which holds the view, the
    // preferences and the isVisible and isRightSwipeShown holders.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned(NotificationsVisibilityTracker(view, preferenceManager, isVisible, isRightSwipeShown))
    ) {
        if (!isNotificationsEnabled.value) {
            // NotificationAccessPoller is the callback run just before the settings screen opens.
            EnableNotificationsView(requestNotificationAccess, eventTracker, NotificationAccessPoller(context))
        } else {
            val tabs = listOf("Phone", "Other")
            // Indicator and tab content come from helper objects invoked as composables, and both
            // share tabIndex.
            TabRow(
                selectedTabIndex = tabIndex.intValue,
                containerColor = Color.White,
                indicator = { NotificationTabIndicator(tabIndex)(it) },
                tabs = { NotificationTabs(tabs, tabIndex, eventTracker)() }
            )
            smallSpacerContent()
            // The two calls sit in different branches, so switching tabs disposes one
            // NotificationTabScreen and composes the other. The old one's dispose handler resets
            // the ad view models, and the new one's effect requests a fresh ad. Only the Phone
            // call passes location phone; Other falls back to the default.
            if (tabIndex.intValue == 0) {
                NotificationTabScreen(
                    totalNotificationList = notifications.value.importantNotificationList,
                    nativeAdViewModel = nativeAdViewModel,
                    applovinViewModel = applovinViewModel,
                    eventTracker = eventTracker,
                    preferencesManager = preferenceManager,
                    onClearNotificationsClicked = ClearPhoneNotificationsClick(eventTracker, notificationViewModel, showClearNotificationsDialog),
                    location = "phone",
                )
            } else {
                NotificationTabScreen(
                    totalNotificationList = notifications.value.totalNotificationList,
                    nativeAdViewModel = nativeAdViewModel,
                    applovinViewModel = applovinViewModel,
                    eventTracker = eventTracker,
                    preferencesManager = preferenceManager,
                    onClearNotificationsClicked = ClearOtherNotificationsClick(eventTracker, notificationViewModel, showClearNotificationsDialog),
                )
            }
        }
    }
    // Drawn outside the Column, so it is not tied to either tab; continue and dismiss both close
    // it through the same helper type.
    if (showClearNotificationsDialog.value) {
        ClearNotificationsDialog(
            applovinInterstitialAdManager = applovinInterstitialAdManager,
            eventTracker = eventTracker,
            preferencesManager = preferenceManager,
            onContinueClicked = ClearNotificationsDialogClose(showClearNotificationsDialog),
            onDismiss = ClearNotificationsDialogClose(showClearNotificationsDialog),
        )
    }
}

/** Whether the app's NotificationListener has notification access. */
fun isNotificationAccessEnabled(context: Context): Boolean = AccessNotificationUtils.isNotificationListenersEnabled(context)

/**
 * Needed because this extension and the top-level function above would otherwise compile to static
 * methods with the same JVM signature (a Context in, a boolean out) in the same file class.
 */
@JvmName("contextHasNotificationAccess")
fun Context.isNotificationAccessEnabled(): Boolean = isNotificationAccessEnabled(this)

/** Loads the tab's ad: AppLovin's, or Yahoo's once AppLovin has failed. */
internal fun getAd(
    networkUtils: Lazy<NetworkUtils>,
    nativeAdViewModel: NativeAdViewModel,
    applovinViewModel: ApplovinAdViewModel,
    shouldDisplayAdProgress: MutableState<Boolean>,
    isApplovinNativeAdFallback: MutableState<Boolean>,
) {
    // Forwards to the Boolean overload with ads forced on and the fallback flag read at call time,
    // so a later change to that state does not affect this request.
    getAd(networkUtils, true, shouldDisplayAdProgress, isApplovinNativeAdFallback.value, nativeAdViewModel, applovinViewModel)
}
