/*
 * Shows a clear-notifications dialog body in Compose. On first composition it logs an impression
 * and starts two coroutine timers. One is a five-second countdown that ends by sending a clear
 * command to the notification listener over LocalBroadcastManager. The other is a fifteen-second
 * poll of the stored "is_home_pressed" flag. The dialog ends through onContinueClicked when the
 * poll finishes, when the flag turns true, or when back is pressed. The isTimerRunning state
 * switches the title, subtitle, animation and continue button between the cleaning and finished
 * looks.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import java.util.UUID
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
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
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
	// Remembered guard so the impression event and both timers start once for the life of this
	// composition, not on every recomposition.
	var isFirstLaunch by remember { mutableStateOf(true) }
	// the activity, which shows the interstitial, behind the dialog's own context
	val context = LocalContext.current.let { it.findComponentActivity() ?: it }
	// Seconds left in the countdown. It is reset to 5 each time startTimer actually starts.
	var remainingTime by remember { mutableStateOf(5) }
	var isTimerRunning by remember { mutableStateOf(false) }
	var isHomePressTimerRunning by remember { mutableStateOf(false) }
	// Seeded from preferences. If the stored flag is already true at first composition, the effect
	// keyed on isHomePressed runs with true and ends the dialog at once.
	var isHomePressed by remember {
		mutableStateOf(preferencesManager.sharedPreferences.getBoolean("is_home_pressed", false))
	}
	// Null when no dispatcher owner is provided, and then no back callback is registered.
	val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
	val coroutineScope = rememberCoroutineScope()

	// The isTimerRunning check keeps a second call from launching a parallel loop that would
	// decrement the same counter.
	fun startTimer() {
		if (!isTimerRunning) {
			isTimerRunning = true
			remainingTime = 5
			coroutineScope.launch {
				// Counts 5, 4, 3, 2, 1, 0 with one second between steps, so the broadcast goes out
				// about five seconds after the start.
				while (remainingTime > 0) {
					delay(1000L)
					remainingTime--
					Timber.d("[NOTIFICATIONS] Timer remaining time $remainingTime ")
				}
				// Setting this false swaps the texts to the finished wording, shows the complete
				// animation and reveals the continue button.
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
		// Clears the stored flag before polling, so only a home press recorded after this point
		// can end the dialog early.
		preferencesManager.sharedPreferences.edit().putBoolean("is_home_pressed", false).apply()
		if (!isHomePressTimerRunning) {
			isHomePressTimerRunning = true
			var time = 15
			// Polls the stored home-press flag once a second for 15 seconds
			coroutineScope.launch {
				// Fifteen one-second ticks. After them onContinueClicked is called whether or not
				// a press was seen.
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

	// Called in the composable body rather than in an effect, so it runs on every recomposition
	// while the network flag is set.
	if (NetworkUtils.IS_NETWORK_CONNECTED) {
		applovinInterstitialAdManager.createInterstitialAd(
			context,
			ApplovinUtil.InterstitialAdPlacement.CLEAR_NOTIFICATIONS,
			"inbox_tab"
		)
	}

	// Setting isFirstLaunch to false relaunches this effect with false, and the if then skips all
	// the work.
	LaunchedEffect(isFirstLaunch) {
		if (isFirstLaunch) {
			isFirstLaunch = false
			eventTracker.trackEvent("clear_notifications_dialog_impression", "inbox_tab", eventType = "Impression", eventImportance = "Info", eventActivityLevel = "Active")
			startTimer()
			startHomePressCheckTimer()
		}
	}

	// Also runs once with the initial value. Resetting the stored flag here keeps a later dialog
	// from reading this same press.
	LaunchedEffect(isHomePressed) {
		if (isHomePressed) {
			isTimerRunning = false
			isHomePressTimerRunning = false
			preferencesManager.sharedPreferences.edit().putBoolean("is_home_pressed", false).apply()
			onContinueClicked()
		}
	}

	// The callback is enabled from the start, so back always ends the dialog instead of reaching
	// earlier handlers. onDispose removes it so it doesn't outlive the dialog.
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

	// Kept stable across recompositions so every continue-button click from this dialog shares one
	// id.
	val sessionId = remember { UUID.randomUUID().toString() }
	// Both compositions load from raw resources and are passed to LottieAnimation even before
	// loading has finished.
	val cleaning by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.notifications_cleaning))
	val complete by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.notifications_complete))
	ConstraintLayout(
		modifier = Modifier
			.background(Color.White, RectangleShape)
			.padding(20.dp)
			.fillMaxSize()
	) {
		val (titleRef, subtitleRef, animationRef, buttonRef) = createRefs()
		Text(
			text = if (isTimerRunning) "Cleaning..." else "Awesome!",
			modifier = Modifier.padding(top = 92.dp).constrainAs(titleRef, ::titleConstraints),
			color = Color.Black,
			fontSize = 32.sp,
			fontFamily = AppFonts.fontFamily,
			fontWeight = FontWeight.Bold,
			textAlign = TextAlign.Center,
			lineHeight = 35.2.sp
		)
		Text(
			text = if (isTimerRunning) "One Moment Please" else "Your notification inbox is now clean!",
			modifier = Modifier.constrainAs(subtitleRef) {
				// Places the subtitle under the title, centred between the parent's edges.
				top.linkTo(titleRef.bottom)
				start.linkTo(parent.start)
				end.linkTo(parent.end)
			},
			color = Color.Black,
			fontSize = 20.sp,
			fontFamily = AppFonts.fontFamily,
			fontWeight = FontWeight.Medium,
			textAlign = TextAlign.Center,
			lineHeight = 25.sp
		)
		Box(
			modifier = Modifier.height(250.dp).constrainAs(animationRef, remember(subtitleRef) { AnimationConstraints(subtitleRef) }),
			contentAlignment = Alignment.TopStart
		) {
			if (isTimerRunning) {
				// Int.MAX_VALUE iterations keep the cleaning animation looping until
				// isTimerRunning turns false.
				LottieAnimation(composition = cleaning, iterations = Int.MAX_VALUE)
			} else {
				LottieAnimation(composition = complete)
			}
		}
		// The button exists only after the countdown ends, so the dialog cannot be continued this
		// way while cleaning is shown.
		if (!isTimerRunning) {
			Button(
				onClick = ContinueButtonClick(context, sessionId, eventTracker, applovinInterstitialAdManager, onContinueClicked),
				modifier = Modifier.fillMaxWidth(1.0f).height(75.dp).constrainAs(buttonRef, ButtonConstraints),
				colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.primary),
				content = thanksButtonContent
			)
		}
	}
}

/** The activity this context belongs to, through the wrappers a dialog puts around it. */
fun Context.findComponentActivity(): ComponentActivity? = when (this) {
	is ComponentActivity -> this
	is ContextWrapper -> baseContext.findComponentActivity()
	else -> null
}
