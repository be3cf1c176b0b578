/*
 * Computes status-bar and navigation-bar colors for the launcher from fixed values or from how far
 * a vertical or horizontal pager has scrolled, then writes them to the hosting Activity's window.
 * Each composable picks a color pair during composition, fading a source color by an alpha taken
 * from SystemBarsState.fraction, and then commits it in a SideEffect. The SideEffect also records
 * the appearance flag and both colors in the shared SystemBarsState fields, so other code reading
 * that object sees the last applied values. Every function casts the view's context to Activity,
 * so it must be composed inside an Activity window or the cast throws.
 */
package tech.drasator.ui.themes

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import tech.drasator.appdrawer.AppDrawerInfo
import tech.drasator.home.SlideDownPanelInfo

/**
 * Applies the given colors as they are, with no pager-driven fading; the light-appearance flag
 * drives both status and navigation bar icons.
 */
@Composable
fun ApplySystemBarsColor(
    isSystemBarsAppearanceLight: Boolean,
    statusBarColor: Color,
    navigationBarColor: Color,
) {
    val view = LocalView.current
    val window = (view.context as android.app.Activity).window

    // SideEffect runs only after a successful composition, so the shared state and the window
    // change together and never from a discarded composition.
    SideEffect {
        SystemBarsState.isLight = isSystemBarsAppearanceLight
        SystemBarsState.statusBarColor = statusBarColor
        SystemBarsState.navBarColor = navigationBarColor
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = isSystemBarsAppearanceLight
        insetsController.isAppearanceLightNavigationBars = isSystemBarsAppearanceLight

        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
    }
}

/**
 * Chooses which screen's colors to fade in from the vertical pager's page and offset; when
 * slideDownPanelInfo is null only the app drawer's colors are ever used.
 */
@Composable
fun ApplySystemBarsColorOnPullUpDown(
    isSystemBarsAppearanceLight: Boolean,
    slideDownPanelInfo: SlideDownPanelInfo?,
    appDrawerInfo: AppDrawerInfo,
    verticalPager: PagerState,
) {
    val isSlideDown = remember { mutableStateOf(false) }

    val view = LocalView.current
    val window = (view.context as Activity).window

    // Determine the status bar and navigation bar colors
    var navigationBarColor = Color.Transparent
    var statusBarColor = Color.Transparent
    // Without a panel, pages 0 and 1 are the only ones given a fade; any other page or offset
    // falls to the transparent branch.
    if (slideDownPanelInfo == null) {
        when {
            // The `colour == Transparent` check keeps a transparent color as it is, because
            // Color.Transparent is black at zero alpha and copying a new alpha onto it would show
            // black; for example, fraction 0.3 turns an opaque drawer color into alpha 0.3.
            verticalPager.currentPageOffsetFraction > 0 && verticalPager.currentPage == 0 -> {
                isSlideDown.value = false
                val fraction = SystemBarsState.fraction(verticalPager)
                statusBarColor =
                    if (appDrawerInfo.statusBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.statusBarColor.copy(
                        alpha = fraction
                    )
                navigationBarColor =
                    if (appDrawerInfo.navigationBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.navigationBarColor.copy(
                        alpha = fraction
                    )
            }

            // The alpha here is the complement, so the same fraction 0.3 gives alpha 0.7; page 1
            // at offset exactly 0 lands here, not in the else branch.
            verticalPager.currentPageOffsetFraction <= 0 && verticalPager.currentPage == 1 -> {
                isSlideDown.value = false
                val fraction = 1 - SystemBarsState.fraction(verticalPager)
                statusBarColor =
                    if (appDrawerInfo.statusBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.statusBarColor.copy(
                        alpha = fraction
                    )
                navigationBarColor =
                    if (appDrawerInfo.navigationBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.navigationBarColor.copy(
                        alpha = fraction
                    )
            }

            else -> {
                // White at zero alpha is invisible like Transparent, but toArgb gives a different
                // int, 0x00FFFFFF rather than 0.
                statusBarColor = Color.White.copy(alpha = 0.0f)
                navigationBarColor = Color.White.copy(alpha = 0.0f)
            }
        }
    } else {
        // The branches are tested in order and the first match wins; with a panel, page 1 at
        // offset exactly 0 matches none of them and ends up transparent.
        when {
            // A negative offset on page 1 fades in the panel's colors, while the next branch uses
            // the drawer's colors for a positive offset on the same page.
            verticalPager.currentPageOffsetFraction < 0 && verticalPager.currentPage == 1 -> {
                isSlideDown.value = true
                val fraction = SystemBarsState.fraction(verticalPager)
                statusBarColor =
                    if (slideDownPanelInfo.statusBarColor == Color.Transparent) Color.Transparent else slideDownPanelInfo.statusBarColor.copy(
                        alpha = fraction
                    )
                navigationBarColor =
                    if (slideDownPanelInfo.navigationBarColor == Color.Transparent) Color.Transparent else slideDownPanelInfo.navigationBarColor.copy(
                        alpha = fraction
                    )
            }

            verticalPager.currentPageOffsetFraction > 0 && verticalPager.currentPage == 1 -> {
                isSlideDown.value = false
                val fraction = SystemBarsState.fraction(verticalPager)
                statusBarColor =
                    if (appDrawerInfo.statusBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.statusBarColor.copy(
                        alpha = fraction
                    )
                navigationBarColor =
                    if (appDrawerInfo.navigationBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.navigationBarColor.copy(
                        alpha = fraction
                    )
            }

            // Page 0 at offset 0 matches here and uses the panel colors with alpha 1 - fraction,
            // so whatever fraction returns for a resting pager decides how opaque the panel color
            // is.
            verticalPager.currentPageOffsetFraction >= 0 && verticalPager.currentPage == 0 -> {
                isSlideDown.value = true
                val fraction = 1 - SystemBarsState.fraction(verticalPager)
                statusBarColor =
                    if (slideDownPanelInfo.statusBarColor == Color.Transparent) Color.Transparent else slideDownPanelInfo.statusBarColor.copy(
                        alpha = fraction
                    )
                navigationBarColor =
                    if (slideDownPanelInfo.navigationBarColor == Color.Transparent) Color.Transparent else slideDownPanelInfo.navigationBarColor.copy(
                        alpha = fraction
                    )
            }

            // Page 2 uses the drawer colors again with the complementary alpha, matching the
            // no-panel page-1 case.
            verticalPager.currentPageOffsetFraction <= 0 && verticalPager.currentPage == 2 -> {
                isSlideDown.value = false
                val fraction = 1 - SystemBarsState.fraction(verticalPager)
                statusBarColor =
                    if (appDrawerInfo.statusBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.statusBarColor.copy(
                        alpha = fraction
                    )
                navigationBarColor =
                    if (appDrawerInfo.navigationBarColor == Color.Transparent) Color.Transparent else appDrawerInfo.navigationBarColor.copy(
                        alpha = fraction
                    )
            }

            else -> {
                statusBarColor = Color.White.copy(alpha = 0.0f)
                navigationBarColor = Color.White.copy(alpha = 0.0f)
            }
        }
    }

    // Reading currentPage and currentPageOffsetFraction during composition makes this function
    // recompose as the pager scrolls, so this block pushes updated colors on each such
    // recomposition.
    SideEffect {
        SystemBarsState.isLight = isSystemBarsAppearanceLight
        SystemBarsState.statusBarColor = statusBarColor
        SystemBarsState.navBarColor = navigationBarColor
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Only page 0 honors the caller's light flag; every other page sets both flags false,
        // which asks the system for light icons suited to dark bars.
        if (verticalPager.currentPage == 0) {
            insetsController.isAppearanceLightStatusBars = isSystemBarsAppearanceLight
            insetsController.isAppearanceLightNavigationBars = isSystemBarsAppearanceLight
        } else {
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        }
        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
    }
}

/**
 * Same scheme for a horizontal pager: the caller's colors are faded by scroll position, with no
 * second color source.
 */
@Composable
fun ApplySystemBarsColorOnRightSwipe(
    isSystemBarsAppearanceLight: Boolean,
    statusBarColor: Color,
    navigationBarColor: Color,
    horizontalPagerState: PagerState
) {
    // Determine the status bar and navigation bar colors
    var statusBarColor = statusBarColor
    // The parameters are shadowed by local vars so the branches can overwrite them while still
    // reading the original color inside each condition.
    var navigationBarColor = navigationBarColor
    when {
        // Page 1 with a negative offset gives alpha fraction, and page 0 with a non-negative
        // offset gives 1 - fraction; for fraction 0.25 these are 0.25 and 0.75.
        horizontalPagerState.currentPageOffsetFraction < 0 && horizontalPagerState.currentPage == 1 -> {
            val fraction = SystemBarsState.fraction(horizontalPagerState)
            statusBarColor =
                if (statusBarColor == Color.Transparent) Color.Transparent else statusBarColor.copy(
                    alpha = fraction
                )
            navigationBarColor =
                if (navigationBarColor == Color.Transparent) Color.Transparent else navigationBarColor.copy(
                    alpha = fraction
                )
        }

        horizontalPagerState.currentPageOffsetFraction >= 0 && horizontalPagerState.currentPage == 0 -> {
            val fraction =
                1 - SystemBarsState.fraction(horizontalPagerState)
            statusBarColor =
                if (statusBarColor == Color.Transparent) Color.Transparent else statusBarColor.copy(
                    alpha = fraction
                )
            navigationBarColor =
                if (navigationBarColor == Color.Transparent) Color.Transparent else navigationBarColor.copy(
                    alpha = fraction
                )
        }

        else -> {
            // Any other page or offset, including page 1 at offset 0 or pages beyond 1, clears
            // both bars to invisible.
            statusBarColor = Color.White.copy(alpha = 0.0f)
            navigationBarColor = Color.White.copy(alpha = 0.0f)
        }
    }
    val view = LocalView.current
    val window = (view.context as Activity).window
    // The view lookup sits after the color logic here, but the SideEffect still captures the final
    // values of both local vars.
    SideEffect {
        SystemBarsState.isLight = isSystemBarsAppearanceLight
        SystemBarsState.statusBarColor = statusBarColor
        SystemBarsState.navBarColor = navigationBarColor
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // As in the vertical case, icon appearance follows the caller's flag only while the
        // horizontal pager reports page 0.
        if (horizontalPagerState.currentPage == 0) {
            insetsController.isAppearanceLightStatusBars = isSystemBarsAppearanceLight
            insetsController.isAppearanceLightNavigationBars = isSystemBarsAppearanceLight
        } else {
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        }
        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
    }

}
