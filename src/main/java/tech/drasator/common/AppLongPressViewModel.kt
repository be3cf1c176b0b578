package tech.drasator.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tech.drasator.appscenter.AppData
import tech.drasator.appscenter.AppInfo
import tech.drasator.appscenter.AppItem
import tech.drasator.appscenter.HotseatApp

/** Which app's long-press dialog is open, on the home screen and in the app drawer. */
@HiltViewModel
class AppLongPressViewModel @Inject constructor() : ViewModel() {
    val appDrawerLongPressState: MutableState<Pair<Boolean, AppData?>> = mutableStateOf(false to null)
    val homeScreenLongPressState: MutableState<Pair<Boolean, AppData?>> = mutableStateOf(false to null)

    /** Opens or closes [appData]'s dialog, on the screen the app is shown on. */
    fun changeLongPressState(show: Boolean, appData: AppData) {
        val state = if (appData is AppItem || appData is HotseatApp) homeScreenLongPressState else appDrawerLongPressState
        if (show || state.value.second == appData) state.value = show to appData
    }
}

/** The app that [appData] shows. */
fun getAppInfo(appData: AppData): AppInfo? = appData.toAppInfo()

fun AppData.toAppInfo(): AppInfo? = appInfo
