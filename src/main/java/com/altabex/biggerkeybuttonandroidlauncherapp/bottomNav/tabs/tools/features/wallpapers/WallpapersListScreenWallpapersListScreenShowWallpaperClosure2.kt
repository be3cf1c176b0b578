package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object WallpapersListScreenWallpapersListScreenShowWallpaperClosure2 : Lambda<MutableState<Boolean>>(0),Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
