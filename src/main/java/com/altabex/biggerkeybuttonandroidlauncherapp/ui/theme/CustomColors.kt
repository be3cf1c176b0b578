/*
 * Defines the launcher's colour set with light defaults, the CompositionLocal that supplies it,
 * and shared brand colour and font values.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/* The launcher's own colours, which its screens read through LocalCustomColors. */
data class CustomColors(
    val background: Color = Color.White,
    val noNetworkText: Color = Color(0xFF202124),
    val whiteDarkMode: Color = Color.White,
    val textColor: Color = Color(0xFF202124),
    val kwbDivider: Color = Color(0xFFE0E0E0),
    val kwbArrow: Color = Color(0xFF80868B),
    val tabBackground: Color = Color(0xFFF1F3F4),
    val searchBarBackgroundVariant: Color = Color.White,
    val searchbarIconTint: Color = Color(0xFF5F6368),
    val searchBarText: Color = Color(0xFF5F6368),
    val searchBarMicBackground: Color = Color.White,
    val searchBarMic: Color = Color(0xFF1565C0),
)

/**
 * With no provider, readers get the defaults; a static local recomposes everything under its
 * provider when the value changes, instead of tracking each reader.
 */
val LocalCustomColors = staticCompositionLocalOf { CustomColors() }

/**
 * Same value as the searchBarMic default.
 */
val easyBlue = Color(0xFF1565C0)

/* The launcher's type face: the system's sans serif. */
val poppinsFamily: FontFamily = FontFamily.SansSerif
