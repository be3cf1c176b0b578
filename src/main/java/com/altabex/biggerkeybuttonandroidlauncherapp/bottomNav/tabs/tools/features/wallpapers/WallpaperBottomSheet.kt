/*
 * Builds the content of a bottom sheet that asks where a wallpaper should be applied: a bold title
 * above three tappable rows, each of which reports one SelectorCategory through the caller's
 * onSelection callback. The title and the rows share one layout, a full-width centered Box holding
 * a 200dp-wide left-aligned Row, so all entries start on the same left edge. No state is kept
 * here; the caller decides what happens after a choice.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solrenex.common.ui.theme.AppFonts
import com.altabex.biggerkeybuttonandroidlauncherapp.R

/**
 * The whole full-width Box is clickable, so a tap anywhere across the sheet's width fires
 * onItemClicked, not only a tap on the icon or text.
 */
@Composable
fun BottomSheetRow(iconId: Int? = null, name: String, onItemClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(
                onClick = {
                    onItemClicked()
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The fixed 200dp width inside a centered Box keeps the content left-aligned within a
        // centered block, so rows with labels of different lengths still start at the same x
        // position.
        Row(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 10.dp)
                .width(200.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null iconId, both the image and the spacer are skipped and the text starts at
            // the row's left edge; with an icon the text is shifted by 40dp + 16dp = 56dp.
            if (iconId != null) {
                Image(
                    painter = painterResource(iconId),
                    modifier = Modifier
                        .size(40.dp),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(16.dp))
            }

            Text(
                text = name,
                fontSize = 20.sp,
                fontFamily = AppFonts.poppins,
                fontWeight = FontWeight.Normal
            )
        }
    }
}


/**
 * Uses the same centered 200dp layout as BottomSheetRow but has no click handler and no icon, so
 * its text lines up with the rows' icons.
 */
@Composable
fun BottomSheetTitle(name: String) {
    Box(
        modifier = Modifier.fillMaxWidth(1f),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 10.dp)
                .width(200.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = name,
                fontSize = 20.sp,
                fontFamily = AppFonts.poppins,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Each tap calls onSelection with that row's category; repeated taps call it again, and nothing
 * here closes the sheet.
 */
@Composable
fun WallpaperBottomSheet(onSelection: (SelectorCategory) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetTitle("Set Wallpaper on")
        BottomSheetRow(R.drawable.ic_wall_home_screen, "Home Screen", onItemClicked = {
            onSelection(SelectorCategory.HOMESCREEN)
        })
        BottomSheetRow(R.drawable.ic_wall_lock_screen, "Lock Screen", onItemClicked = {
            onSelection(SelectorCategory.LOCKSCREEN)
        })
        BottomSheetRow(R.drawable.ic_wall_both, "Both Screens", onItemClicked = {
            onSelection(SelectorCategory.BOTH)
        })
    }
}
