package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.solrenex.common.ui.theme.AppFonts

internal val thanksButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = "Thanks!",
    color = Color.White,
    fontSize = 32.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = AppFonts.fontFamily,
  )
}
