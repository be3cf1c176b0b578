package tech.drasator.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import homescreen.DefaultHomeScreen
import tech.drasator.dialogs.CustomToast
import telemetry.Telemetry
import timber.log.Timber

object HomeScreenToggleHandler {
    /** Callback to re-enable the Home Screen toggle. This is a required callback.*/
    var enableCallback: (() -> Unit)? = null

    /** Callback to disable the Home Screen toggle. This is a required callback.*/
    var disableCallback: (() -> Unit)? = null

    /** Callback to check if the Home Screen toggle is enabled. This is a required callback.*/
    var isEnabledCallback: (() -> Boolean)? = null

    // When false, the Home Screen is re-enabled once it is found to be the default again
    var isDefaultHome = mutableStateOf(true)

    // Tracks if the setup has finished
    val isSetupFinished = mutableStateOf(false)

    // One-shot task to run once the setup has finished
    val pendingTask =
        androidx.compose.runtime
            .mutableStateOf<(() -> Unit)?>(null)

    private val showToast = mutableStateOf(false)
    /**
     * These defaults match the text set in showReEnabledToast.
     */
    val toastTitle = mutableStateOf("Home Screen Re-Enabled")
    val toastMessage = mutableStateOf("Your Home Screen was disabled, but you re-enabled us as the Default Home Screen.")

    fun enableHomeScreen(targetView: String?) {
        try {
            Timber.d("HomeScreenToggleHandler: enableCall invoked")
            Telemetry.logEvent(
                "appkit_home_screen_toggle_handler_enable",
                targetView = targetView,
            )
            // throw error if callbacks are not provided
            if (enableCallback == null || disableCallback == null || isEnabledCallback == null) {
                // All three callbacks must be set even to enable, so a partly configured handler
                // never enables. The error is caught below and only logged.
                throw HomeScreenToggleConfigException()
            }
            // Enable Home Screen
            enableCallback?.invoke()
        } catch (e: Exception) {
            Timber.d("HomeScreenToggleHandler: enableCall failed with exception: $e")
            Telemetry.logError(
                "appkit_home_screen_toggle_handler_enable_error",
                targetView = targetView,
            )
        }
    }
    fun disableHomeScreen(targetView: String?) {
        try {
            Timber.d("HomeScreenToggleHandler: disableCall invoked")
            if (enableCallback == null || disableCallback == null || isEnabledCallback == null) {
                // Same all-callbacks check as enable, so a missing callback means nothing is
                // disabled and the toast stays as it was.
                throw HomeScreenToggleConfigException()
            }
            // Hide Toasts
            showToast.value = false

            // Disable Home Screen
            Telemetry.logEvent(
                "appkit_home_screen_toggle_handler_disable",
                targetView = targetView,
            )
            disableCallback?.invoke()
        } catch (e: Exception) {
            Timber.d("HomeScreenToggleHandler: disableCall failed with exception: $e")
            Telemetry.logError(
                "appkit_home_screen_toggle_handler_disable_error",
                targetView = targetView,
            )
        }
    }

    fun isHomeScreenEnabled(): Boolean {
        // Starts at true so both the exception path and a null callback result report the Home
        // Screen as enabled.
        var isEnabled = true
        try {
            Timber.d("HomeScreenToggleHandler: isEnabledCall invoked")
            if (enableCallback == null || disableCallback == null || isEnabledCallback == null) {
                throw HomeScreenToggleConfigException()
            }
            // Check if Home Screen is enabled
            isEnabled = isEnabledCallback?.invoke() ?: true
        } catch (e: Exception) {
            Timber.d("HomeScreenToggleHandler: isEnabledCall failed with exception: $e -- Will return true by default.")
        }
        return isEnabled
    }

    private fun showReEnabledToast(handler: HomeScreenToggleHandler) {
        handler.showToast.value = true
        handler.toastTitle.value = "Home Screen Re-Enabled"
        handler.toastMessage.value = "Your Home Screen was disabled, but you re-enabled us as the Default Home Screen."
    }

    @Composable
    internal fun CheckHomeToggleDefaultChangesOnSetup() {
        // Keeps the state object itself so onClose writes the same flag that controls the toast.
        val showToastValue = showToast

        CheckHomeOneShotDefault()
        CheckHomeDefaultOnSetupFinished()

        if (showToastValue.value) {
            CustomToast(
                title = toastTitle.value,
                message = toastMessage.value,
                onClose = { showToastValue.value = false },
            )
        }
    }

    // Runs the pending one-shot task once the setup has finished
    @Composable
    private fun CheckHomeOneShotDefault() {
        val pendingTaskValue = pendingTask
        val isSetupFinishedValue = isSetupFinished
        // Reading the values here during composition makes a new task assignment, or the setup's
        // end, recompose and restart the effect below.
        val pendingTaskParam = pendingTaskValue.value

        LaunchedEffect(pendingTaskParam, isSetupFinishedValue.value) {
            // A task is run only after setup has finished. Otherwise it stays pending for a later
            // run of this effect.
            if (pendingTaskValue.value != null && isSetupFinishedValue.value == true) {
                pendingTaskValue.value?.invoke()
                // Clearing after the call makes each assigned task run at most once. The new null
                // key then restarts the effect, which does nothing.
                pendingTaskValue.value = null
            }
        }
    }

    // Restores the default Home Screen if the setup has finished while it was disabled
    @Composable
    private fun CheckHomeDefaultOnSetupFinished() {
        val context = LocalContext.current
        val isSetupFinishedValue = remember { derivedStateOf { isSetupFinished.value } }

        LaunchedEffect(isSetupFinishedValue.value) {
            if (isSetupFinishedValue.value && isDefaultHome.value == false) {
                checkAndRestoreDefault(context)
            }
        }
    }

    // Function to check and restore default home screen
    fun checkAndRestoreDefault(context: Context) {
        // Re-enables only when the app is the default Home again and had been marked as not
        // default. If either check fails, nothing changes and no toast is shown.
        if (DefaultHomeScreen.isDefault(context) && isDefaultHome.value == false) {
            enableHomeScreen("DisabledHomeScreenDefaulted")
            // The toast is shown after the enable attempt even if that attempt failed and was only
            // logged.
            showReEnabledToast(this)
        }
    }
}
