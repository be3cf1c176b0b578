/*
 * Shows the clear-notifications content in a full-width dialog that back press or an outside tap
 * can dismiss, and defines the label used on its thanks button.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solrenex.common.ui.theme.AppFonts

@Composable
fun ClearNotificationsDialog(
    applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    eventTracker: EventTracker,
    preferencesManager: SharedPreference,
    onContinueClicked: () -> Unit,
    onDismiss: () -> Unit = {}
) {
    // onDismiss defaults to a no-op, so unless a caller passes one, a back press or outside tap
    // only requests dismissal and the caller's visibility state stays unchanged.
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
        // The content gets onContinueClicked but not onDismiss, so its own controls can only move
        // on through the continue action.
        ClearNotificationsDialogContent(
            applovinInterstitialAdManager = applovinInterstitialAdManager,
            preferencesManager = preferencesManager,
            eventTracker = eventTracker,
            onContinueClicked = onContinueClicked
        )
    }
}

/**
 * Row-scoped label for the thanks button: white, 32sp, semi-bold text in the app font family.
 */
internal val thanksButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = "Thanks!",
    color = Color.White,
    fontSize = 32.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = AppFonts.fontFamily,
  )
}
