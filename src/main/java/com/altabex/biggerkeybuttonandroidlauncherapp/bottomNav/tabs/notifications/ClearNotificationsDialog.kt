package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.solrenex.common.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

@Composable
fun ClearNotificationsDialog(
    applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    eventTracker: EventTracker,
    preferencesManager: SharedPreference,
    onContinueClicked: () -> Unit,
    onDismiss: () -> Unit = {}
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            securePolicy = SecureFlagPolicy.Inherit,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true
        )
    ) {
        ClearNotificationsDialogContent(
            applovinInterstitialAdManager = applovinInterstitialAdManager,
            preferencesManager = preferencesManager,
            eventTracker = eventTracker,
            onContinueClicked = onContinueClicked
        )
    }
}
