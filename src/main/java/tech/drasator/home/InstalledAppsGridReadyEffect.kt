/*
 * Does nothing until isFinishedLoading is true; then it calls onUiReady, if given, before it sets
 * isUiReady, so the callback runs ahead of the flag.
 */
package tech.drasator.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class InstalledAppsGridReadyEffect(
    private val onUiReady: (() -> Unit)?,
    private val isFinishedLoading: MutableState<Boolean>,
    private val isUiReady: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(isFinishedLoading.value) {
            onUiReady?.invoke()
            isUiReady.value = true
        }
    }
}
