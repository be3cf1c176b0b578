/*
 * Builds the launcher home screen: a horizontal pager whose page 0 is the right-swipe panel and
 * whose later pages are app pages, with a slide-down indicator, page dots and hotseat floating
 * above it. The page count comes from the HomescreenPagerViewModel, and one pager state drives
 * every fade and slide. As the user drags between page 0 and page 1, derived alpha and offset
 * values fade the panel in while fading the app page and overlays out, or do the reverse.
 */
package tech.drasator.home

import screens.AppScreen
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import tech.drasator.HomeScreen
import tech.drasator.localHomeScreenVerticalPage
import tech.drasator.common.HomescreenPagerViewModel
import tech.drasator.common.pagerSnapFling
import tech.drasator.dialogs.AppLongPressDialog
import tech.drasator.home.data.RightSwipeInfo
import tech.drasator.hotseat.Hotseat
import tech.drasator.performance.AppKitPerformanceFeatureProvider
import tech.drasator.rightswipe.SlidingRightPanelComposable
import tech.drasator.slidingdowndrawer.SlideDownPanelDropDownIndicator
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Stacks the pager pages under the long-press dialog in one full-size Box; the dialog is the later
 * child, so it draws above the pages.
 */
@Composable
fun HomeScreenComposable(
    activity: ComponentActivity,
    horizontalPagerState: PagerState,
    verticalPagerState: PagerState,
    rightSwipeInfo: RightSwipeInfo
) {
    Box(modifier = Modifier.fillMaxSize()) {

        Box(modifier = Modifier.fillMaxSize()) {
            HomeScreenPages(
                activity = activity,
                horizontalPagerState = horizontalPagerState,
                verticalPagerState = verticalPagerState,
                rightSwipeInfo = rightSwipeInfo
            )
        }

        AppLongPressDialog(AppScreen.LAUNCHER_SCREEN, activity, onShortcutAdded = {})

    }

}

@Composable
fun HomeScreenPages(
    activity: ComponentActivity,
    horizontalPagerState: PagerState,
    verticalPagerState: PagerState,
    rightSwipeInfo: RightSwipeInfo
) {
    val viewModel: HomescreenPagerViewModel = hiltViewModel()
    val maxPageNumberInDbState by viewModel.maxPageNumberInDbState.collectAsState()
    // Keyed on the database value, so pageCount is rebuilt whenever the view model emits a new
    // maximum page number; it sets both the pager's off-screen composition count and the number of
    // indicator dots.
    val pageCount by remember(maxPageNumberInDbState) { mutableIntStateOf(maxPageNumberInDbState) }
    val screenWidthInPixels = LocalContext.current.resources.displayMetrics.widthPixels
    val isSwipeRightTriggeredScrolling = remember { mutableIntStateOf(0) }

    // Share of the right-swipe panel that is showing, used as its alpha and inverted for
    // everything else. On page 1 dragged back by -0.3 it gives 0.3; settled on page 0 with offset
    // 0.2 it gives 0.8; on any page above 1 it gives 0.
    val rightSwipeAlphaValue by remember {
        derivedStateOf {
            if (horizontalPagerState.currentPage == 1 && horizontalPagerState.currentPageOffsetFraction < 0) {
                abs(horizontalPagerState.currentPageOffsetFraction)
            } else if (horizontalPagerState.currentPage == 0) {
                (1 - horizontalPagerState.currentPageOffsetFraction)
            } else {
                0f
            }
        }
    }

    // Assumes the activity is a HomeScreen; any other ComponentActivity makes the cast fail when
    // the indicator is clicked.
    val onSlideDownPanelClick = remember(activity) {
        { (activity as HomeScreen).navigateToSlideDownScreen("CLICK") }
    }

    val isOffsetAnimationEnabled by AppKitPerformanceFeatureProvider.isOffsetAnimationEnabled()
    // Horizontal offset in pixels of the overlays while moving between the first two pages
    val offsetValue by remember {
        derivedStateOf {
            // With the animation off the value is the full width, but the offset modifiers below
            // are only attached when the animation is on, so this value then goes unused.
            if (!isOffsetAnimationEnabled) {
                screenWidthInPixels
            } else {
                // Continuous pager position. Example with a 1080 px screen: page 0 at offset 0.25
                // gives 0.25, so (1 - 0.25) * 1080 = 810 px and the overlays sit mostly off to the
                // right; at page 1, offset 0, it gives 1, so the offset is 0.
                val inOut = horizontalPagerState.currentPageOffsetFraction + horizontalPagerState.currentPage
                when {
                    inOut < 0 -> 0
                    inOut >= 1 -> 0
                    else -> ((1 - inOut) * screenWidthInPixels).roundToInt()
                }
            }
        }
    }
    // Reduces to "animation enabled, or not on page 0": without the slide animation the overlays
    // are hidden while the right-swipe panel is the current page.
    val showRightSwipeViewItem by remember {
        derivedStateOf {
            ((horizontalPagerState.currentPage != 0) && (!isOffsetAnimationEnabled))
                    || (isOffsetAnimationEnabled)
        }
    }


    Box {


        // beyondViewportPageCount is set to pageCount so neighbouring pages stay composed while
        // swiping.
        HorizontalPager(
            state = horizontalPagerState,
            modifier = Modifier.pointerInput(Unit) {
            },
            beyondViewportPageCount = pageCount,
            pageSpacing = 0.dp,
            flingBehavior = pagerSnapFling(horizontalPagerState),
        ) { index ->
            if (index == 0) {
                // Page 0 is always the right-swipe panel, which gets the fade-in alpha directly.
                SlidingRightPanelComposable(rightSwipeAlphaValue, rightSwipeInfo.panel)
            } else {
                Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
                    Column(
                        modifier = Modifier
                            .graphicsLayer { if (index == 1) this.alpha = 1 - rightSwipeAlphaValue }
                            .fillMaxSize()
                    ) {
                        Spacer(modifier = Modifier.height(40.dp))
                        // The weight makes the apps area take whatever height is left after the 40
                        // dp top spacer and the 120 dp bottom box.
                        HomeScreenApps(
                            Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            activity, index, horizontalPagerState, pageCount
                        )

                        // Holds 120 dp below the apps area so the weighted apps area ends above
                        // it.
                        Box(
                            modifier = Modifier
                                .background(Color.Yellow)
                                .height(120.dp)
                        )
                    }
                }
            }
        }

            // The slide-down indicator is only shown while the vertical pager is on page 1
            if (localHomeScreenVerticalPage.current == 1 && showRightSwipeViewItem) {
                // Fades out opposite the panel and, with animation on, slides sideways by
                // offsetValue along with the bottom overlay.
                SlideDownPanelDropDownIndicator(
                    modifier = (
                        Modifier
                            .graphicsLayer { this.alpha = 1 - rightSwipeAlphaValue }
                            .align(Alignment.TopCenter)
                    ).statusBarsPadding()
                        .then(
                            if (isOffsetAnimationEnabled)
                                Modifier.offset { IntOffset(offsetValue, 0) }
                            else
                                Modifier
                        ),
                    onClick = { onSlideDownPanelClick() }
                )
            }
            
            // The dots and hotseat share one Box so a single alpha and offset move them together.
            if (showRightSwipeViewItem) {
                Box(
                    modifier = Modifier
                        .graphicsLayer { this.alpha = 1 - rightSwipeAlphaValue }
                        .align(Alignment.BottomCenter)
                        .then(
                            if (isOffsetAnimationEnabled)
                                Modifier.offset { IntOffset(offsetValue, 0) }
                            else
                                Modifier
                        )
                ) {
                    Column {
                        // Dots come before the hotseat in the Column, so they sit directly above
                        // it.
                        PageIndicators(pageCount, horizontalPagerState)
                        Hotseat(activity, null, horizontalPagerState)
                    }
                }
            }
    }
}

/**
 * Draws a rounded dark pill of dots, one per app page, with 10 dp padding spacers at each end and
 * a 10 dp gap below it.
 */
@Composable
private fun PageIndicators(
    pageCount: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.then(
            Modifier.padding(top = 16.dp)
        ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .height(20.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.DarkGray.copy(alpha = 0.7f)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            // Dot iteration maps to pager page iteration + 1, because page 0 is the right-swipe
            // panel; on pager page 2 the second dot (iteration 1) turns white, and on page 0 no
            // dot is highlighted.
            repeat(pageCount) { iteration ->
                val color = if (pagerState.currentPage == iteration + 1) Color.White else Color.LightGray
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(7.dp)
                        .offset(x = 7.dp)
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp))
    }
}
