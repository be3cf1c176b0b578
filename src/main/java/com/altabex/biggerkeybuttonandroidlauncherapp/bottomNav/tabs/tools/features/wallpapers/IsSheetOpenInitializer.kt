/*
 * Supplies a new MutableState holding false on each call, so it can serve as a state initializer
 * function.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsSheetOpenInitializer : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
