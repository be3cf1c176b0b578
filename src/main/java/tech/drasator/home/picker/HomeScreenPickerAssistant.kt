package tech.drasator.home.picker

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** How the first start fills page 1: with the recommended apps, or with the basic widgets. */
enum class PickerScreen { RECOMMENDED_SCREEN, BASIC_SCREEN }

enum class PickerMode { STANDARD, CLEAR_SCREEN }

/** The picker's mode: in CLEAR_SCREEN only the feature and search widget slots show. */
object PickerState {
    val mode: State<PickerMode> = mutableStateOf(PickerMode.STANDARD)
}

/**
 * The first-run home screen picker's state: what was picked ([pickerInfo], [currentScreen])
 * and whether the home screen still waits to be filled from it ([populatePending]); the home
 * screen's last page fills itself from it once.
 */
object HomeScreenPickerAssistant {
    private const val POPULATED = "home_screen_picker_populated"

    private val picked = MutableStateFlow<PickerScreen?>(null)
    val pickerInfo: StateFlow<PickerScreen?> = picked
    private val screen = mutableStateOf(PickerScreen.RECOMMENDED_SCREEN)
    val currentScreen: State<PickerScreen> = screen
    val populatePending: MutableState<Boolean> = mutableStateOf(false)
    private val populatedState = mutableStateOf(false)
    val populated: State<Boolean> = populatedState

    /** On the first start ([prefs] keep whether it was), has page 1 filled as [pickedScreen] says. */
    fun firstStart(prefs: SharedPreferences, pickedScreen: PickerScreen = PickerScreen.RECOMMENDED_SCREEN) {
        if (populatePending.value) return
        populatedState.value = prefs.getBoolean(POPULATED, false)
        if (populated.value) return
        screen.value = pickedScreen
        picked.value = pickedScreen
        populatePending.value = true
        prefs.edit().putBoolean(POPULATED, true).apply()
    }
}
