/*
 * Fixed colours for the Compose screens, each fully opaque (alpha byte FF); several names share
 * one value, so editing one name leaves the others unchanged.
 */
package com.solrenex.common.ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val StatusBarColor = Color(0xFFFFFFFF)
    val NavigationBarColor = Color(0xFFFFFFFF)
    val ResultTextColor = Color(0xFF1565C0)

    val primary = Color(0xFF1565C0)
    val buttonColor = Color(0xFF1565C0)
    val buttonContainer = Color(0xFF1565C0)
    val titleText = Color(0xFF202124)
    val textColor = Color(0xFF202124)
    val timeTextColor = Color(0xFF5F6368)
    val dividerColor = Color(0xFFE0E0E0)
    val indicatorColor = Color(0xFF1565C0)
    val unselectedTabColor = Color(0xFF80868B)
    val DodgerBlue = Color(0xFF1E90FF)
}
