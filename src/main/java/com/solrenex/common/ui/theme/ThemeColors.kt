package com.solrenex.common.ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val StatusBarColor = Color(0xFFFFFFFF)
    val NavigationBarColor = Color(0xFFFFFFFF)
    val ResultTextColor = Color(0xFF1565C0)
}
