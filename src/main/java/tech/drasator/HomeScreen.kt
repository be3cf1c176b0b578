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
import tech.drasator.appdrawer.AppDrawerInfo
import tech.drasator.common.HomescreenPagerViewModel
import tech.drasator.deviceprofile.DeviceProfile
import tech.drasator.deviceprofile.LocalDeviceProfile
import tech.drasator.gestures.DragDropState
import tech.drasator.gestures.LocalDragDropState
import tech.drasator.home.HomeScreenComposable
import tech.drasator.home.data.AppDecorations
import tech.drasator.home.data.RightSwipeInfo
import tech.drasator.settings.SettingsInfo
import tech.drasator.sharedprefs.TinyDbStorage
import timber.log.Timber

/** The home screen's page state, handed down by LocalHomeScreenPageInfo. */
class HomeScreenPageInfo

/**
 * The launcher's home activity: the home pages, with the slide-down screen above them (page 0
 * of the vertical pager) that [navigateToSlideDownScreen] opens and back closes.
 */
abstract class HomeScreen : AppCompatActivity() {
    @Inject
    lateinit var tinyDbStorage: TinyDbStorage

    private var verticalPagerState: PagerState? = null
    private var composeScope: CoroutineScope? = null

    /** What the slide-down screen shows. */
    @Composable
    abstract fun SlideDownScreen()

    /** What the right-swipe page shows. */
    open val rightSwipeInfo = RightSwipeInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val pagerViewModel: HomescreenPagerViewModel = hiltViewModel()
                val horizontalPagerState = rememberPagerState(initialPage = 1) { pagerViewModel.maxPageNumberInDbState.value + 1 }
                val verticalPagerState = rememberPagerState(initialPage = 1) { 2 }
                this.verticalPagerState = verticalPagerState
                val scope = rememberCoroutineScope().also { composeScope = it }
                val dragDropState = remember { DragDropState() }
                // a drop that no page took is forgotten once the pages move
                LaunchedEffect(horizontalPagerState.isScrollInProgress, verticalPagerState.currentPage) {
                    if (!dragDropState.isDragging.value) dragDropState.dragItem.value = null
                }
                BackHandler(enabled = verticalPagerState.currentPage == 0) {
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
                    localHomeScreenVerticalPage provides verticalPagerState.currentPage,
                ) {
                    Box(Modifier.fillMaxSize().background(Color(0xFF22303F))) {
                        VerticalPager(state = verticalPagerState, modifier = Modifier.fillMaxSize()) { page ->
                            if (page == 0) {
                                SlideDownScreen()
                            } else {
                                HomeScreenComposable(this@HomeScreen, horizontalPagerState, verticalPagerState, rightSwipeInfo)
                            }
                        }
                        dragDropState.dragContent.value?.let { dragged ->
                            val offset = dragDropState.dragContentOffset.value
                            Box(Modifier.offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }) { dragged() }
                        }
                    }
                }
            }
        }
    }

    fun navigateToSlideDownScreen(source: String) {
        Timber.d("slide-down screen opened by $source")
        composeScope?.launch { verticalPagerState?.animateScrollToPage(0) }
    }
}

val localHomeScreenVerticalPage = staticCompositionLocalOf<Int> {
    1
}

val LocalHomeScreenPageInfo = staticCompositionLocalOf<HomeScreenPageInfo> {
    HomeScreenPageInfo()
}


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

fun hasSystemGestureInsets(activity: Activity): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val insets = activity.window?.decorView?.rootWindowInsets?.systemGestureInsets
        return insets?.left != 0
    } else {
        return false
    }
}
