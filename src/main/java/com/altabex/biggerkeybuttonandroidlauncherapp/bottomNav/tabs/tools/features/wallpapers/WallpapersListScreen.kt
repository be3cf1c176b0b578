/*
 * Shows the wallpaper catalogue: a purple header, a sideways-scrolling row of category chips, a
 * spinner while loading, and a two-column grid of the view model's wallpapers, with a preview when
 * one is picked. Picking a card, either directly or after a rewarded ad for pro wallpapers, stores
 * it in selectedWallpaper and sets showWallpaperPreview, which the preview block reads. Setting
 * the wallpaper or pressing back clears that flag. Choosing a chip updates the model's category
 * and reloads the first page.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.ui.theme.wallpaperPurple
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.rewarded.ApplovinRewardedAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.wallpaper.ProWallpaperCard
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import timber.log.Timber

@Composable
fun WallpapersListScreen(
    eventTracker: EventTracker,
    applovinRewardedAdManager: ApplovinRewardedAdManager? = null,
    model: WallpapersViewModel = hiltViewModel(),
    onBack: () -> Unit
) {
    val scrollState: ScrollState = rememberScrollState()
    val state: WallpapersViewModel.WallpapersState by model.state.collectAsState()
    val view = LocalView.current
    val context = LocalContext.current
    // rememberSaveable keeps this flag across recreation, but selectedWallpaper uses plain
    // remember and is lost. The flag can then be true with no wallpaper, and the preview block
    // draws nothing until a card is picked again.
    val showWallpaperPreview = rememberSaveable(init = ShowWallpaperInitializer)
    val selectedWallpaper = remember { mutableStateOf<Wallpaper?>(null) }
    // Compared by equality with each category below, so that exactly the matching chip is marked
    // selected.
    val currentSelection = model.selectedCategory.value
    // Keyed on the manager, so the rewarded ad is created once per manager instance and again if a
    // different one is passed. With null, nothing is created.
    LaunchedEffect(applovinRewardedAdManager) {
        applovinRewardedAdManager?.createRewardedAd(context, ApplovinUtil.RewardedAdPlacement.WALLPAPER, "wallpaper")
    }

    // Runs on every composition. When the view's context is an Activity, it recolors the status
    // and navigation bars; with any other context the block returns early and leaves the bars
    // alone.
    run {
        val activity = view.context as? Activity ?: return@run
        
        activity.window?.run { 
            statusBarColor = wallpaperPurple.toArgb()
            navigationBarColor = ThemeColors.NavigationBarColor.toArgb()
        }
    }

    Column(
        modifier = Modifier.background(Color.White, RectangleShape),
        verticalArrangement = Arrangement.Top
    ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .background(wallpaperPurple, RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Wallpapers",
                        color = Color.White,
                        fontSize = 30.sp
                    )
                }
       // The row scrolls horizontally with scrollState, so any number of chips fits on one line.
       Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Generate and display each wallpaper category chip
            getAllWallpaperCategories().forEach { category ->
                WallpaperCategoryChip(
                    category = category.value,
                    isSelected = currentSelection == category,
                    onSelectedCategoryChanged = { selectedCategory ->
                        eventTracker.trackEvent(
                            eventName = "wallpaper_filter_selection_click",
                            eventSource = "wallpaper",
                            eventType = "Click",
                            eventImportance = "Info",
                            eventActivityLevel = "Active"
                        )
                        model.onSelectedCategoryChanged(selectedCategory)
                        if (selectedCategory == WallpaperCategory.ALL.value) {
                            // ALL is matched by its value string. Either way page 1 with 15 items
                            // is requested: unfiltered for ALL, and filtered by the chosen tag
                            // otherwise.
                            model.getScreens(1, 15)
                        } else {
                            model.getScreenWithTags(selectedCategory, 1, 15)
                        }
                    }
                )
            }
        }
        // The spinner and the grid are checked independently, so while loading both can show if
        // wallpapers from an earlier load are still in state.
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(60.dp)
                        .align(Alignment.Center),
                    color = wallpaperPurple,
                    strokeWidth = 4.dp
                )
            }
        }

        // Null or empty wallpapers draw no grid at all, and no empty-state message appears.
        state.wallpapers?.takeIf { it.isNotEmpty() }?.let { wallpapers ->
            Timber.d("[WALLPAPERS] $wallpapers")
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(start = 16.dp),
                content = {
                    items(
                        count = wallpapers.size,
                        contentType = WallpaperItemContentType(
                            wallpapers
                        ),
                    ) { index ->
                        val wallpaper = wallpapers[index]
                        // A new select lambda is built per item, but all of them write the same
                        // selectedWallpaper and showWallpaperPreview.
                        val select = WallpaperSelectLambda(eventTracker, selectedWallpaper, showWallpaperPreview)
                        // The pro path needs both a manager and a "pro" tag. Without a manager,
                        // pro wallpapers get an ordinary card and open without an ad.
                        if (applovinRewardedAdManager != null && "pro" in wallpaper.tags) {
                            // a pro wallpaper's preview opens once the user has earned the rewarded ad's reward
                            ProWallpaperCard(wallpaper) {
                                applovinRewardedAdManager.displayAd(context, wallpaper.id.toString()) {
                                    // Unless the manager reports the user as rewarded when the
                                    // callback runs, the preview stays closed.
                                    if (applovinRewardedAdManager.isUserRewarded) select(wallpaper)
                                }
                            }
                        } else {
                            WallpaperCard(wallpaper, select)
                        }
                    }
                }
            )
        }
    }
        // onWallpaperSet only clears the flag. selectedWallpaper keeps its last value until
        // another card is picked.
        if (showWallpaperPreview.value) {
            selectedWallpaper.value?.let { wallpaper ->
                WallpaperScreen(
                    eventTracker,
                    wallpaper,
                    onWallpaperSet = {
                        showWallpaperPreview.value = false
                    })
            }
        }


        // Close the wallpaper preview first, otherwise leave the screen
        BackHandler(enabled = true) {
            // The handler is always enabled, so back presses never fall through to other handlers.
            // With no preview open, leaving is left to onBack.
            if (showWallpaperPreview.value) {
                showWallpaperPreview.value = false
            } else {
                onBack()
            }
        }
}
