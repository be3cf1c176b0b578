package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/* The wallpapers screens' purple: the header, the spinner and the selected chip; a paler one for the other chips. */
val wallpaperPurple = Color(0xFF6A1B9A)
val WallpaperPurpleWithAlpha = wallpaperPurple.copy(alpha = 0.2f)

@Composable
fun EasyLauncherTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(primary = wallpaperPurple), content = content)
}
