/*
 * Shows the home-screen search widget: the provider's real app widget when one is available and
 * allowed, otherwise the built-in search bar from SearchBars. SearchWidget starts a lookup in
 * WidgetViewModel and follows its searchWidgetProvider state. Each time that state changes it
 * picks the real host or the fallback. Every path passes searchWidgetSetupComplete from
 * LocalHomeWidgetsInfo, either to the host or to the fallback, which calls it when first composed.
 * When the widget does not appear on all screens, both paths use calculatePagerOffset to slide
 * with the horizontal pager.
 */
package tech.drasator.widgets

import analytics.logEvent
import android.widget.LinearLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.glance.appwidget.host.getTargetSize
import tech.drasator.home.LocalHomeWidgetsInfo
import tech.drasator.searchbars.SearchBars
import tech.drasator.widgets.host.AppWidgetHostAppKit
import tech.drasator.widgets.host.AppWidgetHostGlanceAppKit
import tech.drasator.widgets.viewmodels.WidgetViewModel

@Composable
fun SearchWidget(
    widgetViewModel: WidgetViewModel = hiltViewModel(),
    isSearchBarMicEnabled: Boolean,
    horizontalPagerState: PagerState?,
    showInAllAllScreens: Boolean,
    showRealWidget: Boolean,
    padding: PaddingValues = PaddingValues(8.dp)
) {
    val availableWidgetService = LocalHomeWidgetsInfo.current

    // Keyed on Unit, so the lookup starts once when this call first enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        widgetViewModel.checkForSearchWidget()
    }

    val searchWidgetData = widgetViewModel.searchWidgetProvider.collectAsStateWithLifecycle()
    // Fallback shared by all three failure branches below, and also passed to the real host. Each
    // caller supplies the completion callback it should fire.
    val backupView: @Composable (() -> Unit) -> Unit = { onComplete ->
        SearchWidgetBackup(
            isSearchBarMicEnabled = isSearchBarMicEnabled,
            horizontalPagerState = horizontalPagerState,
            showInAllAllScreens = showInAllAllScreens,
            padding = padding,
            onComplete
        )
    }
    // The fallback is used when showRealWidget is false, when the state or its widget is null, or
    // when providerInfo is null.
    if (showRealWidget) {
        searchWidgetData.value?.widget?.let {
            val searchProviderInfo = searchWidgetData.value?.providerInfo
            if (searchProviderInfo != null) {
                val context = LocalContext.current
                val configuration = LocalConfiguration.current
                // Keyed on nothing, so the target size is read once per composition lifetime.
                // Later changes to the provider info or the configuration do not update it.
                val originalSize = remember {
                    mutableStateOf(searchProviderInfo.getTargetSize(context))
                }
                // Width fills the screen in dp. Height comes from the provider's target size. For
                // example, on a 411dp-wide screen with a target height of 56dp, the size is 411dp
                // by 56dp.
                val screenWidth = remember {
                    mutableStateOf(DpSize(configuration.screenWidthDp.dp, originalSize.value.height))
                }
                var modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding)
                // With no pager, or when the widget appears on all screens, the widget stays in
                // place.
                if (!showInAllAllScreens && horizontalPagerState != null) {
                    modifier = modifier.offset(calculatePagerOffset(horizontalPagerState), 0.dp)
                }
                Column(
                    modifier = modifier
                ) {
                    // The host gets the snapshot function from the view model, the setup-complete
                    // callback and backupView. This lets it draw the fallback itself.
                    AppWidgetHostGlanceAppKit(
                        searchProviderInfo,
                        screenWidth.value,
                        widgetViewModel::getAppWidgetSnapshot,
                        availableWidgetService::searchWidgetSetupComplete,
                        backupView
                    )
                }
            } else {
                // The widget exists but has no providerInfo, so the event is logged before falling
                // back.
                logEvent("appkit_search_widget_not_found")
                backupView(availableWidgetService::searchWidgetSetupComplete)
            }
        } ?: backupView(availableWidgetService::searchWidgetSetupComplete)
    } else {
        backupView(availableWidgetService::searchWidgetSetupComplete)
    }
}

@Composable
private fun SearchWidgetBackup(
    isSearchBarMicEnabled: Boolean,
    horizontalPagerState: PagerState?,
    showInAllAllScreens: Boolean,
    padding: PaddingValues = PaddingValues(0.dp),
    onSetupComplete: () -> Unit
) {
    // Fires the completion callback once, as soon as the fallback search bar enters composition.
    LaunchedEffect(Unit) {
        onSetupComplete()
    }
    var backupModifier: Modifier = Modifier
    // Uses the same offset rule as the real widget, so both move the same way when the page
    // changes.
    if (!showInAllAllScreens && horizontalPagerState != null) {
        backupModifier = backupModifier.offset(calculatePagerOffset(horizontalPagerState), 0.dp)
    }
    Box(
        modifier = backupModifier
    ) {
        SearchBars.HomeSearchBar(isSearchBarMicEnabled, padding)
    }
}

@Composable
private fun SearchWidgetNonGlanceHost(
    widgetViewModel: WidgetViewModel = hiltViewModel(),
    isSearchBarMicEnabled: Boolean,
    horizontalPagerState: PagerState?,
    showInAllAllScreens: Boolean,
    padding: PaddingValues = PaddingValues(0.dp)
) {
    val localHomeWidgetsInfo = LocalHomeWidgetsInfo.current
    val searchWidgetData = widgetViewModel.searchWidgetProvider.collectAsStateWithLifecycle()
    // -1 and -2 are the LinearLayout MATCH_PARENT and WRAP_CONTENT values: full width, height
    // fitted to the content.
    val layoutParams = remember {
        mutableStateOf(
            LinearLayout.LayoutParams(-1, -2)
        )
    }

    AppWidgetHostAppKit(
        appKitWidgetManager = widgetViewModel.appKitWidgetManager,
        providerInfo = searchWidgetData.value,
        layoutParams = layoutParams.value,
        widgetPadding = padding,
        showPlaceholderOption = true
    ) {
        // The trailing lambda is the host's placeholder content. The remember key rebuilds the
        // callback only when LocalHomeWidgetsInfo changes.
        SearchWidgetBackup(
            isSearchBarMicEnabled = isSearchBarMicEnabled,
            horizontalPagerState = horizontalPagerState,
            showInAllAllScreens = showInAllAllScreens,
            padding = padding,
            remember(localHomeWidgetsInfo) { SearchWidgetSetupComplete(localHomeWidgetsInfo) }
        )
    }
}

// Horizontal offset applied only while the pager is between page 1 and page 2.
@OptIn(ExperimentalFoundationApi::class)
fun calculatePagerOffset(state: PagerState): Dp {
    val pageOffset = (
        state.currentPage.toFloat() + state.currentPageOffsetFraction
        )

    // Page 1 with a fraction of 0.25 gives 1.25, so the offset is 600 × (1 − 1.25) = −150dp. At
    // exactly 1.0 the offset is 0dp, and it nears −600dp as the value nears 2. Any value outside
    // that range gives 0dp.
    return pageOffset.takeIf { it >= 1 && it < 2 }?.let {
        600 * (1 - pageOffset)
    }?.dp ?: 0.dp
}
