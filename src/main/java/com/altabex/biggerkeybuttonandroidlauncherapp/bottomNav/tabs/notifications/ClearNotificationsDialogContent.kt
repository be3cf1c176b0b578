package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solrenex.common.utility.NetworkUtils
import com.solrenex.common.utility.SharedPreference
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Content of the clear-notifications dialog: runs a short countdown before asking the
 * notification listener to clear, and watches whether the home button was pressed.
 */
@Composable
internal fun ClearNotificationsDialogContent(
	applovinInterstitialAdManager: ApplovinInterstitialAdManager,
	preferencesManager: SharedPreference,
	eventTracker: EventTracker,
	onContinueClicked: () -> Unit,
) {
	var isFirstLaunch by remember { mutableStateOf(true) }
	val context = LocalContext.current
	var remainingTime by remember { mutableStateOf(5) }
	var isTimerRunning by remember { mutableStateOf(false) }
	var isHomePressTimerRunning by remember { mutableStateOf(false) }
	var isHomePressed by remember {
		mutableStateOf(preferencesManager.sharedPreferences.getBoolean("is_home_pressed", false))
	}
	val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
	val coroutineScope = rememberCoroutineScope()

	fun startTimer() {
		if (!isTimerRunning) {
			isTimerRunning = true
			remainingTime = 5
			coroutineScope.launch {
				while (remainingTime > 0) {
					delay(1000L)
					remainingTime--
					Timber.d("[NOTIFICATIONS] Timer remaining time $remainingTime ")
				}
				isTimerRunning = false
				// Tells the notification listener to run its clear command
				val intent = Intent("com.altabex.biggerkeybuttonandroidlauncherapp.action.ACCESS_LISTENER")
				intent.putExtra("EXTRA_COMMAND", 1)
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
				Timber.d("[NOTIFICATIONS] Timer finished ")
			}
		}
	}

	fun startHomePressCheckTimer() {
		preferencesManager.sharedPreferences.edit().putBoolean("is_home_pressed", false).apply()
		if (!isHomePressTimerRunning) {
			isHomePressTimerRunning = true
			var time = 15
			// Polls the stored home-press flag once a second for 15 seconds
			coroutineScope.launch {
				while (time > 0) {
					delay(1000L)
					time--
					isHomePressed = preferencesManager.sharedPreferences.getBoolean("is_home_pressed", false)
				}
				isHomePressTimerRunning = false
				onContinueClicked()
				Timber.d("[NOTIFICATIONS] Home Timer finished ")
			}
		}
	}

	if (NetworkUtils.IS_NETWORK_CONNECTED) {
		applovinInterstitialAdManager.createInterstitialAd(
			ApplovinUtil.InterstitialAdPlacement.CLEAR_NOTIFICATIONS,
			"inbox_tab"
		)
	}

	LaunchedEffect(isFirstLaunch) {
		if (isFirstLaunch) {
			isFirstLaunch = false
			startTimer()
			startHomePressCheckTimer()
		}
	}

	LaunchedEffect(isHomePressed) {
		if (isHomePressed) {
			isTimerRunning = false
			isHomePressTimerRunning = false
			preferencesManager.sharedPreferences.edit().putBoolean("is_home_pressed", false).apply()
			onContinueClicked()
		}
	}

	DisposableEffect(onBackPressedDispatcher) {
		val callback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				isTimerRunning = false
				isHomePressTimerRunning = false
				onContinueClicked()
			}
		}
		onBackPressedDispatcher?.addCallback(callback)
		onDispose {
			callback.remove()
		}
	}

	ConstraintLayout(
		modifier = Modifier
			.background(Color.White, RectangleShape)
			.padding(20.dp)
			.fillMaxSize()
	) {
		val continueButton = createRef()
		Button(
			onClick = { onContinueClicked() },
			enabled = !isTimerRunning,
			modifier = Modifier.constrainAs(continueButton) {
				bottom.linkTo(parent.bottom)
				start.linkTo(parent.start)
				end.linkTo(parent.end)
			}
		) {
			Text(text = "Continue")
		}
	}
}
