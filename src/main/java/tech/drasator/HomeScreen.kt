/*
 * Builds the launcher's home activity as a Compose tree: a three-page vertical pager holding a
 * slide-down screen, the home pages (with their own horizontal pager) and the app drawer, wrapped
 * in composition locals that hand shared state down to all of them. onCreate stores the vertical
 * pager state and a coroutine scope in fields, so navigateToSlideDownScreen and
 * navigateToAppDrawer can animate the pager from outside composition; both do nothing until
 * setContent has composed. A single DragDropState is shared through LocalDragDropState, and
 * whatever is being dragged is drawn above the pager at its tracked offset. The locals below give
 * defaults when no provider is in scope, except LocalTinyDbStorage, which throws.
 */
package tech.drasator

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import appflags.AppFlags
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tech.drasator.appdrawer.AppDiscoveryRepository
import tech.drasator.appdrawer.AppDrawer
import tech.drasator.appdrawer.AppDrawerInfo
import tech.drasator.common.HomescreenPagerViewModel
import tech.drasator.deviceprofile.DeviceProfile
import tech.drasator.deviceprofile.LocalDeviceProfile
import tech.drasator.gestures.DragDropState
import tech.drasator.gestures.LocalDragDropState
import tech.drasator.home.HomeScreenComposable
import tech.drasator.home.HomeWidgetsInfo
import tech.drasator.home.LocalHomeWidgetsInfo
import tech.drasator.home.SlideDownPanelInfo
import tech.drasator.home.picker.HomeScreenPickerAssistant
import tech.drasator.home.data.AppDecorations
import tech.drasator.home.data.RightSwipeInfo
import tech.drasator.settings.SettingsInfo
import tech.drasator.sharedprefs.TinyDbStorage
import tech.drasator.ui.themes.ApplySystemBarsColorOnPullUpDown
import tech.drasator.widgets.appkit.data.LauncherWidgetsLibrary
import timber.log.Timber

/** The home screen's page state, handed down by LocalHomeScreenPageInfo. */
class HomeScreenPageInfo

/** The home screen's look, handed down by LocalHomeScreenTheme. */
class HomeScreenTheme

/**
 * The launcher's home activity: the home pages (page 1 of the vertical pager), with the
 * slide-down screen above them (page 0) that [navigateToSlideDownScreen] opens, and the app
 * drawer below them (page 2) that is pulled up; back returns to the home pages.
 */
abstract class HomeScreen : AppCompatActivity() {
    /**
     * Read in onCreate for the first-start step and handed to the tree through LocalTinyDbStorage.
     */
    @Inject
    lateinit var tinyDbStorage: TinyDbStorage

    /**
     * Passed to the app drawer page, which gets it directly rather than through a composition
     * local.
     */
    @Inject
    lateinit var appDiscoveryRepository: AppDiscoveryRepository

    /**
     * Null until the content first composes; the composition overwrites it on each run of that
     * block.
     */
    private var verticalPagerState: PagerState? = null
    /**
     * Lets the navigate methods launch pager animations in the composition's scope; null before
     * composition, so those calls do nothing then.
     */
    private var composeScope: CoroutineScope? = null

    /** What the slide-down screen shows. */
    @Composable
    abstract fun SlideDownScreen()

    /** What the right-swipe page shows. */
    open val rightSwipeInfo = RightSwipeInfo()

    /** The slide-down screen's colours, for the system bars; it is light. */
    open val slideDownPanelInfo = SlideDownPanelInfo(Color.White, Color.White)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the built-in widget kinds, which the pages draw and the first start may add
        with(LauncherWidgetsLibrary) { listOf(searchBarWidget, recentAppsWidget, dateTimeWidget, clockWidget).forEach { it.value } }
        HomeScreenPickerAssistant.firstStart(tinyDbStorage.prefs)
        setContent {
            MaterialTheme {
                val pagerViewModel: HomescreenPagerViewModel = hiltViewModel()
                // One page per stored page number plus one: if the highest number in the database
                // is 2, there are 3 pages (0 to 2), opening on page 1.
                val horizontalPagerState = rememberPagerState(initialPage = 1) { pagerViewModel.maxPageNumberInDbState.value + 1 }
                // Fixed at three pages, 0 slide-down, 1 home, 2 drawer, and opens on home.
                val verticalPagerState = rememberPagerState(initialPage = 1) { 3 }
                this.verticalPagerState = verticalPagerState
                val scope = rememberCoroutineScope().also { composeScope = it }
                val dragDropState = remember { DragDropState() }
                // a drop that no page took is forgotten once the pages move
                LaunchedEffect(horizontalPagerState.isScrollInProgress, verticalPagerState.currentPage) {
                    if (!dragDropState.isDragging.value) dragDropState.dragItem.value = null
                }
                // Back is only intercepted off the home page, so on page 1 it falls through to the
                // activity's default handling.
                BackHandler(enabled = verticalPagerState.currentPage != 1) {
                    scope.launch { verticalPagerState.animateScrollToPage(1) }
                }
                CompositionLocalProvider(
                    LocalDeviceProfile provides remember { DeviceProfile() },
                    LocalDragDropState provides dragDropState,
                    LocalTinyDbStorage provides tinyDbStorage,
                    LocalHomeScreenPageInfo provides remember { HomeScreenPageInfo() },
                    LocalAppDrawerInfo provides remember { AppDrawerInfo() },
                    LocalAppFlags provides remember { AppFlags() },
                    LocalSettingsInfo provides remember { SettingsInfo() },
                    LocalAppDecorations provides remember { AppDecorations() },
                    LocalHomeWidgetsInfo provides remember { HomeWidgetsInfo() },
                    LocalHomeScreenTheme provides remember { HomeScreenTheme() },
                    localHomeScreenVerticalPage provides verticalPagerState.currentPage,
                ) {
                    // Recolours the system bars while the user pulls between the slide-down
                    // screen, the home pages and the drawer.
                    ApplySystemBarsColorOnPullUpDown(true, slideDownPanelInfo, LocalAppDrawerInfo.current, verticalPagerState)
                    Box(Modifier.fillMaxSize().background(Color(0xFF22303F))) {
                        VerticalPager(state = verticalPagerState, modifier = Modifier.fillMaxSize()) { page ->
                            when (page) {
                                0 -> SlideDownScreen()
                                // The home pages get both pager states so they can scroll
                                // horizontally and also trigger vertical moves.
                                1 -> HomeScreenComposable(this@HomeScreen, horizontalPagerState, verticalPagerState, rightSwipeInfo)
                                else -> AppDrawer(this@HomeScreen, appDiscoveryRepository, verticalPagerState.currentPage == 2)
                            }
                        }
                        // Drawn after the pager in the same Box so it sits on top; the offset is
                        // rounded to whole pixels, so 10.6 becomes 11.
                        dragDropState.dragContent.value?.let { dragged ->
                            val offset = dragDropState.dragContentOffset.value
                            Box(Modifier.offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }) { dragged() }
                        }
                    }
                }
            }
        }
    }

    /**
     * The source is only logged; it does not change where the pager goes.
     */
    fun navigateToSlideDownScreen(source: String) {
        Timber.d("slide-down screen opened by $source")
        composeScope?.launch { verticalPagerState?.animateScrollToPage(0) }
    }

    fun navigateToAppDrawer() {
        composeScope?.launch { verticalPagerState?.animateScrollToPage(2) }
    }
}

/**
 * Defaults to 1, the home page, for content composed outside the activity's provider.
 */
val localHomeScreenVerticalPage = staticCompositionLocalOf<Int> {
    1
}

val LocalHomeScreenPageInfo = staticCompositionLocalOf<HomeScreenPageInfo> {
    HomeScreenPageInfo()
}

val LocalHomeScreenTheme = staticCompositionLocalOf { HomeScreenTheme() }


/**
 * Reading this without a provider throws IllegalStateException, so TinyDbStorage must always be
 * supplied explicitly.
 */
val LocalTinyDbStorage = staticCompositionLocalOf<TinyDbStorage> {
    error("No TinyDbStorage provided")
}

val LocalAppDrawerInfo = staticCompositionLocalOf<AppDrawerInfo> {
    AppDrawerInfo()
}

val LocalAppFlags = staticCompositionLocalOf<AppFlags> {
    AppFlags()
}


val LocalSettingsInfo = staticCompositionLocalOf<SettingsInfo> {
    SettingsInfo()
}

val LocalAppDecorations = staticCompositionLocalOf<AppDecorations> {
    AppDecorations()
}

/**
 * True only on API 29 and later when the left system-gesture inset is non-zero; the right inset is
 * ignored, and a missing window or insets counts as 0.
 */
fun hasSystemGestureInsets(activity: Activity): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val insets = activity.window?.decorView?.rootWindowInsets?.systemGestureInsets
        return (insets?.left ?: 0) != 0
    } else {
        return false
    }
}
