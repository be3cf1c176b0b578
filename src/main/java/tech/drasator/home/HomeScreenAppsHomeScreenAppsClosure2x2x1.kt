package tech.drasator.home

import androidx.compose.runtime.MutableState

internal class HomeScreenAppsHomeScreenAppsClosure2x2x1(
    private val showErrorDropToast: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showErrorDropToast.value = false
    }
}
