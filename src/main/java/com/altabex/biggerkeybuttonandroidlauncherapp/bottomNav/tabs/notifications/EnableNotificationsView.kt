package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.solrenex.common.ui.theme.AppFonts
import com.altabex.biggerkeybuttonandroidlauncherapp.R

internal val enableNotificationsButtonContent: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.enable_notifications),
    color = Color.White,
    fontSize = 20.sp,
    fontWeight = FontWeight.W700,
    fontFamily = AppFonts.fontFamily,
  )
}
