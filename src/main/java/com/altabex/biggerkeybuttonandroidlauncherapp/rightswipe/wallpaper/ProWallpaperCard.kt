/*
 * Renders a locked wallpaper as a fixed-height card whose thumbnail fills the card and whose
 * centred purple button passes taps straight to the caller's onWatchAd callback.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.wallpaper

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.Wallpaper
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme.wallpaperPurple

/** A pro wallpaper's card: its thumbnail under the "watch ad" button, which asks to unlock it. */
@Composable
fun ProWallpaperCard(wallpaper: Wallpaper, onWatchAd: () -> Unit) {
    // Height is fixed at 300 dp; the end and bottom padding sits outside the card, spacing it from
    // its neighbours.
    Card(Modifier.height(300.dp).padding(end = 16.dp, bottom = 16.dp), shape = RoundedCornerShape(8.dp)) {
        // Box stacks its children, so the button declared after the image is drawn on top of it.
        Box(Modifier.fillMaxSize()) {
            // Coil loads thumbnailPath asynchronously; FillBounds stretches the image to the card,
            // ignoring its aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(wallpaper.thumbnailPath),
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            // The button's label is the composable content held in
            // ComposableSingletonsProWallpaperCard.watchAdButtonContent.
            Button(
                onClick = onWatchAd,
                modifier = Modifier.align(Alignment.Center),
                colors = ButtonDefaults.buttonColors(containerColor = wallpaperPurple),
                content = ComposableSingletonsProWallpaperCard.watchAdButtonContent
            )
        }
    }
}
