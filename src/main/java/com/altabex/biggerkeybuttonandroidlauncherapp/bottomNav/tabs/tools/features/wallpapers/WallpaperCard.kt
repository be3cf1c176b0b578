/*
 * Shows one wallpaper as a fixed-height, rounded, elevated tile with its thumbnail, and hands the
 * same Wallpaper back through onClick when tapped. The card keeps no state of its own, and Coil
 * loads the image asynchronously.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.altabex.biggerkeybuttonandroidlauncherapp.R

@Composable
fun WallpaperCard(
    wallpaper: Wallpaper,
    onClick: (wallpaper: Wallpaper) -> Unit,
) {
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 4.dp
    )

    // The 300.dp height includes the 16.dp end and bottom padding, so the visible card is 284.dp
    // tall. Because clickable follows padding, taps in that gap do nothing.
    Card(
        modifier = Modifier
            .height(300.dp)
            .padding(end = 16.dp, bottom = 16.dp)
            .clickable(onClick = {
                onClick(wallpaper)
            }),
        shape = RoundedCornerShape(8.dp),
        elevation = elevation
    ) {
        // If the thumbnail fails to load, native_tag_default is drawn instead. FillBounds
        // stretches the image to the card without keeping its aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(
                wallpaper.thumbnailPath,
                error = painterResource(R.drawable.native_tag_default)
            ),
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
    }
}
