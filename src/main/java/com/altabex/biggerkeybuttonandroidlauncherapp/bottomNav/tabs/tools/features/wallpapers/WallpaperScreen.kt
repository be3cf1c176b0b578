/*
 * Shows a full-screen preview of a wallpaper image and lets the user apply it. WallpaperScreen
 * builds a Coil request from the wallpaper's image path and runs it once to get a decoded bitmap,
 * which it keeps in remembered state. While the painter reports loading, a spinner is drawn on
 * top. The bottom button opens a modal sheet whose action receives that same bitmap state, the
 * coroutine scope, the sheet state and the completion callback. setWallpaper applies a bitmap
 * through WallpaperManager and reports the outcome with a toast.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme.wallpaperPurple
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

/**
 * Full-width action button that shows a fixed wallpaper icon next to a label; it forwards clicks
 * to the caller's lambda.
 */
@Composable
fun ButtonWithImageAndText(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = { onClick() }, modifier = modifier, colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.set_wallpaper_btn_background),
            contentColor = Color.White
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = com.solrenex.common.R.drawable.ic_wallpaper_outline),
                contentDescription = null, modifier = Modifier.size(32.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = text.uppercase(),
                fontSize = 20.sp,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WallpaperScreen(
    eventTracker: EventTracker,
    wallpaper: Wallpaper,
    onWallpaperSet: () -> Unit,
) {
    val context = LocalContext.current
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Sheet visibility and loader flags use rememberSaveable, so they keep their values when the
    // activity is recreated.
    var openBottomSheet by rememberSaveable { mutableStateOf(false) }
    var isLoaderShown by rememberSaveable { mutableStateOf(false) }

    // Starts true so the effect below logs the impression. Setting it to false re-keys the effect,
    // which then skips the event. It uses plain remember, so it starts at true again whenever the
    // composition is recreated.
    var impressionValue by remember { mutableStateOf(true) }
    LaunchedEffect(key1 = impressionValue) {
        if (impressionValue) {
            eventTracker.trackEvent(
                eventName = "wallpaper_preview_screen_impression",
                eventSource = "wallpaper",
                eventType = "Impression",
                eventImportance = "Info",
                eventActivityLevel = "Active",
            )
            impressionValue = false
        }
    }
    val imageRequest = ImageRequest.Builder(context)
        .data(wallpaper.imagePath)
        .crossfade(true)
        .build()

    // Remember the image loading state (loading, success, error, etc.)
    val imageLoadState = rememberAsyncImagePainter(
        model = imageRequest,
        onState = { state ->
            // Update local loading bar state based on Coil state changes
            if (state is AsyncImagePainter.State.Loading) {
                // Any state other than Loading clears the flag, including Error and Empty, so the
                // spinner also disappears when loading fails.
                isLoaderShown = true // Show the loading bar while loading
            } else {
                isLoaderShown = false
            }
        }
    )

    // Decoded bitmap shown as the preview and handed to the bottom sheet
    val bm = remember {
        mutableStateOf<Bitmap?>(null)
    }

    // Load the image and keep its bitmap once loading succeeds
    LaunchedEffect(key1 = imageLoadState) {
        // Runs the painter's request directly through its image loader to get the decoded
        // drawable, separately from the painter's own drawing.
        val result = imageLoadState.imageLoader.execute(imageLoadState.request)
        if (result is SuccessResult) {
            // This also clears the spinner if the painter's onState has not yet reported a state
            // other than Loading.
            isLoaderShown = false // Hide the loading bar when image loading is successful
            val drawable = result.drawable
            // Only a BitmapDrawable result is kept. Any other drawable type leaves bm null, so no
            // preview is drawn.
            if (drawable is BitmapDrawable) {
                bm.value = drawable.bitmap
            }
        }
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White, shape = RectangleShape)
    ) {
        // FillBounds stretches the bitmap to the screen's width and height without keeping its
        // aspect ratio.
        bm.value?.let { bitmap ->
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // The button is added after the image inside the Box, so it is drawn over the preview and
        // aligned to the bottom. A click opens the sheet and logs both the click and the options
        // impression.
        ButtonWithImageAndText("Set Wallpaper",
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp),
            onClick = {
                openBottomSheet = true
                eventTracker.trackEvent(
                    eventName = "wallpaper_preview_screen_click",
                    eventSource = "wallpaper",
                    eventType = "Click",
                    eventImportance = "Info",
                    eventActivityLevel = "Active",
                )
                eventTracker.trackEvent(
                    eventName = "wallpaper_set_options_shown",
                    eventSource = "wallpaper",
                    eventType = "Impression",
                    eventImportance = "Info",
                    eventActivityLevel = "Active",
                )

            }
        )
    }

    // The spinner is composed after the preview Box, so it covers the image and button while it is
    // shown.
    if (isLoaderShown) {
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.Center),
                color = wallpaperPurple,
                strokeWidth = 4.dp
            )
        }
    }

    // Dismissing the sheet, for example by swiping or tapping the scrim, sets the flag back to
    // false, which removes the sheet from composition.
    if (openBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = {
                openBottomSheet = false
            },
            sheetState = sheetState
        ) {
            // bm is passed as the state holder rather than its value, so the action can read
            // whichever bitmap has loaded by the time it runs.
            WallpaperBottomSheet(
                SetWallpaperAction(
                    eventTracker,
                    scope,
                    bm,
                    context,
                    sheetState,
                    onWallpaperSet
                )
            )
        }
    }
}

/**
 * Applies the bitmap to the screen chosen by category. Every exception is caught, so callers get
 * no error signal except the toast.
 */
fun setWallpaper(
    context: Context,
    category: SelectorCategory,
    bitmap: Bitmap,
) {
    val wallpaperManager = WallpaperManager.getInstance(context)
    try {
        when (category) {
            SelectorCategory.HOMESCREEN -> {
                // The final argument is a WallpaperManager target flag: 1 is FLAG_SYSTEM (home
                // screen) and 2 is FLAG_LOCK (lock screen). Passing true marks the wallpaper as
                // allowed in backups.
                wallpaperManager.setBitmap(bitmap, null, true, 1)
            }

            SelectorCategory.LOCKSCREEN -> {
                wallpaperManager.setBitmap(bitmap, null, true, 2)
            }

            else -> {
                // Any other category uses the single-argument overload with no target flag.
                wallpaperManager.setBitmap(bitmap)
            }
        }
        // This success toast is reached only when setBitmap returns without throwing.
        Toast.makeText(context, "Wallpaper set successfully", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, "Failed to set wallpaper", Toast.LENGTH_SHORT).show()
    }
}
