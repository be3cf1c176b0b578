/*
 * Turns the ad progress indicator back on and clears the AppLovin native fallback flag, writing
 * both shared Compose states when invoked.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.MutableState

internal class AdProgressReset(
    private val shouldDisplayAdProgress: MutableState<Boolean>,
    private val isApplovinNativeAdFallback: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldDisplayAdProgress.value = true
        isApplovinNativeAdFallback.value = false
    }

}
