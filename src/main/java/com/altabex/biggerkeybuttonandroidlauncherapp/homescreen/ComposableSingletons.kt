/*
 * Holds two composable lambdas as object properties. Each one lays out the home screen search bar
 * widget inside a padded, full-width column.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.homescreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$HomescreenSearchbarWidgetKt` {

  // Full-width column with 16dp padding that shows the search bar widget
  internal val `lambda-1`: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(1.0F).padding(16.dp),
    ) {
      HomeScreenSearchbarWidget()
    }
  }

  /**
   * Same layout as lambda-1. fillMaxWidth(1.0F) takes all the available width, and the padding
   * after it insets the widget by 16dp on every side.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(1.0F).padding(16.dp),
    ) {
      HomeScreenSearchbarWidget()
    }
  }
}
