/*
 * Draws one selectable category pill with its label in upper case and colours that depend on
 * whether it is selected, and passes the category string back on tap. Selection state lives with
 * the caller, which supplies isSelected and decides what to do with the reported category.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrenex.common.ui.theme.AppFonts
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme.wallpaperPurple
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme.WallpaperPurpleWithAlpha

@Composable
fun WallpaperCategoryChip(
    category: String,
    isSelected: Boolean = false,
    onSelectedCategoryChanged: (String) -> Unit,
) {
    // Surface clips its content to the 16.dp rounded shape, so the Row's rectangular background
    // shows rounded corners. The 8.dp end padding sits outside it and spaces chips apart.
    Surface(
        modifier = Modifier
            .padding(end = 8.dp)
            .wrapContentSize(),
        shape = RoundedCornerShape(16.dp),
    ) {
        // The 100.dp minimum width makes short labels such as "ALL" as wide as longer ones up to
        // that size.
        Row(
            modifier = Modifier
                .widthIn(min = 100.dp)
                .background(
                    color = if (isSelected)
                        wallpaperPurple
                    else
                        WallpaperPurpleWithAlpha, shape = RectangleShape
                )
                .toggleable(
                    value = isSelected
                ) {
                    // The new toggle value is ignored and only the category is passed, so tapping
                    // a chip that is already selected reports the same category again.
                    onSelectedCategoryChanged(category)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = category.uppercase(),
                modifier = Modifier
                    .padding(8.dp),
                color = if (isSelected) {
                    Color.White
                } else {
                    Color.Black
                },
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
            )
        }
    }
}
