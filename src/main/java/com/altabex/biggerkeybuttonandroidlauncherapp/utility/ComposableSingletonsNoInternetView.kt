/*
 * Keeps the white, bold Poppins Refresh label as one stored composable lambda in an anonymous
 * object, reused wherever it is passed.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.poppinsFamily

val ComposableSingletonsNoInternetView = object {

	// Content of the "Refresh" button

	@JvmField
	val refreshButtonContent: @Composable RowScope.() -> Unit = {
		Text(
			color = Color.White,
			text = "Refresh",
			fontSize = 18.sp,
			fontWeight = FontWeight.W700,
			fontFamily = poppinsFamily,
		)	}
}
