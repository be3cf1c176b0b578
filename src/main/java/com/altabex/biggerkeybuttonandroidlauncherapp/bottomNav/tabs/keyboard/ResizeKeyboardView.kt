package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.R

@Composable
fun ResizeKeyboardView() {
  ConstraintLayout {
    val (keyboardTitle, resizeButton, resizeHint) = createRefs()
    Text(
      "Big Keyboard",
      Modifier
        .constrainAs(keyboardTitle) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        }
        .padding(bottom = 16.dp),
      color = ThemeColors.titleColor,
      fontSize = 30.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = AppFonts.fontFamily,
      textAlign = TextAlign.Center
    )

    Image(
      painterResource(R.drawable.ic_resize_kb),
      null,
      Modifier
        .size(72.dp)
        .constrainAs(resizeButton) {
          top.linkTo(keyboardTitle.bottom)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        }
    )

    Text(
      "Tap to adjust \nkeyboard size",
      Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .constrainAs(resizeHint) {
          top.linkTo(resizeButton.bottom)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          bottom.linkTo(parent.bottom)
        }
        .padding(top = 16.dp),
      color = Color.Black,
      fontSize = 24.sp,
      textAlign = TextAlign.Center
    )
  }
}
