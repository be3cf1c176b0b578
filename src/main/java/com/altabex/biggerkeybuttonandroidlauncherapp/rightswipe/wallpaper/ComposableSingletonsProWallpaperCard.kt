/*
 * Keeps one composable lambda that renders the localized watch-ad label as large white semibold
 * text in the app's Poppins font.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.wallpaper

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.poppinsFamily

// Content of the "watch ad" button on the pro wallpaper card
internal object ComposableSingletonsProWallpaperCard {
  /**
   * Because it is held in an object, every use shares this one lambda instance instead of building
   * a new one on each composition. The RowScope receiver matches the content slot of a Material3
   * Button.
   */
  val watchAdButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.label_watch_ad),
      color = Color.White,
      fontSize = 32.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = poppinsFamily
    )
  }
}
