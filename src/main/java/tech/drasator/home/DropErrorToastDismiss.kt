/*
 * Hides the drop error toast by setting the shared flag to false.
 */
package tech.drasator.home

import androidx.compose.runtime.MutableState

internal class DropErrorToastDismiss(
    private val showErrorDropToast: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showErrorDropToast.value = false
    }
}
