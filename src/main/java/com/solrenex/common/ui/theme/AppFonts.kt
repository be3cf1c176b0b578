/*
 * Font families for the Compose screens; every name maps to the system sans serif, so picking one
 * name over another changes nothing drawn.
 */
package com.solrenex.common.ui.theme

import androidx.compose.ui.text.font.FontFamily

/** The app's type faces: the system's sans serif. */
object AppFonts {
    val fontFamily: FontFamily = FontFamily.SansSerif
    val appFontFamily: FontFamily = FontFamily.SansSerif
    val tabFontFamily: FontFamily = FontFamily.SansSerif
    val displayFontFamily: FontFamily = FontFamily.SansSerif
    val family: FontFamily = FontFamily.SansSerif
    val poppins: FontFamily = FontFamily.SansSerif
}
