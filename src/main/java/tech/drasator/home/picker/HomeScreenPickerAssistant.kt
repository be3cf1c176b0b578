package tech.drasator.home.picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class PickerScreen { RECOMMENDED_SCREEN }

/**
 * The first-run home screen picker's state: what the user picked ([pickerInfo], [currentScreen])
 * and whether the home screen still waits to be filled from it. The picker's screens set it.
 */
object HomeScreenPickerAssistant {
    val pickerInfo: StateFlow<PickerScreen?> = MutableStateFlow(null)
    val currentScreen: State<PickerScreen> = mutableStateOf(PickerScreen.RECOMMENDED_SCREEN)
    val populatePending: MutableState<Boolean> = mutableStateOf(false)
    val populated: State<Boolean> = mutableStateOf(false)
}
