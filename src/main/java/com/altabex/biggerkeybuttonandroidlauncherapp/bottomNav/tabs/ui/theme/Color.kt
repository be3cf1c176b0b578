/*
 * Five top-level Color constants named for calculator parts, each built from a fixed hex ARGB
 * value.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.ui.theme

import androidx.compose.ui.graphics.Color

val calculatorClear = Color(0xFFD32F2F)
val calculatorEquals = Color(0xFF2E7D32)
val calculatorNumberBkg = Color(0xFFEEEEEE)
val calculatorOptrBkg = Color(0xFF1565C0)
val calculatorText = Color(0xFF212121)
