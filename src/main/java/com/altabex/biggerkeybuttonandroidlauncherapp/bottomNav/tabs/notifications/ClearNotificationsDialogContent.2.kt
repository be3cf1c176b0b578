package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.solrenex.common.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

@Composable
fun ClearNotificationsDialogContent(
    applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    preferencesManager: SharedPreference,
    eventTracker: EventTracker,
    onContinueClicked: () -> Unit
) {
    val context = LocalContext.current
    val activity = context.findComponentActivity()
    val windowInfo = LocalWindowInfo.current
    val coroutineScope = rememberCoroutineScope()
    val isTimerRunning = remember { mutableStateOf(false) }
    val isHomePressTimerRunning = remember { mutableStateOf(false) }
    val remainingTime = remember { mutableStateOf(4) }
    val shouldTrackImpression = remember { mutableStateOf(true) }
    val isHomePressed = remember { mutableStateOf(false) }

    // Side Effects
    DisposableEffect(activity) {
        backPressEffect(
            onBackPressedDispatcher = activity?.onBackPressedDispatcher,
            onContinueClicked = onContinueClicked,
            isTimerRunning = isTimerRunning,
            isHomePressTimerRunning = isHomePressTimerRunning
        )
    }

    LaunchedEffect(Unit) {
        impressionEffect(
            eventTracker = eventTracker,
            shouldTrackImpression = shouldTrackImpression,
            coroutineScope = coroutineScope,
            isTimerRunning = isTimerRunning,
            remainingTime = remainingTime,
            context = context,
            preferencesManager = preferencesManager,
            isHomePressTimerRunning = isHomePressTimerRunning,
            onContinueClicked = onContinueClicked,
            isHomePressed = isHomePressed
        )
    }

    LaunchedEffect(isHomePressed.value) {
        homePressEffect(
            preferencesManager = preferencesManager,
            onContinueClicked = onContinueClicked,
            isHomePressed = isHomePressed,
            isTimerRunning = isTimerRunning,
            isHomePressTimerRunning = isHomePressTimerRunning
        )
    }

    val imageHeight = (windowInfo.containerSize.height.toFloat() * 0.35).dp

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = (windowInfo.containerSize.height.toFloat() * 0.05).dp)
    ) {
        val (titleRef, clearImgImageRef) = createRefs()
        val imageRef = ImageReference(R.drawable.clear_notifications_view_img)

        ClearAllImageForDialog(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                .constrainAs(titleRef, ::titleConstraints),
            imageRef = imageRef,
            height = imageHeight
        )

        GreyTextView(
            modifier = Modifier
                .padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 16.dp)
                .constrainAs(clearImgImageRef, imageConstraints(titleRef, clearImgImageRef)),
            textToDisplay = "Tap the toggle > select Allow > Tap Allow in the pop up, so I can delete all notifications for you",
            maxLines = 5
        )
    }
}
