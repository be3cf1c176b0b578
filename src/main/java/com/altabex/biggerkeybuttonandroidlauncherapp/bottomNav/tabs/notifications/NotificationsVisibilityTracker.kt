/*
 * Layout callback that decides whether the tab overlaps its host view. On every run it also copies
 * the right-swipe preference into shared state, which NotificationsAdReloadEffect reads as
 * isRightSwipeShown.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference

internal class NotificationsVisibilityTracker(
    private val view: View,
    private val preferenceManager: SharedPreference,
    private val isVisible: MutableState<Boolean>,
    private val isRightSwipeShown: MutableState<Boolean>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val composeViewHeight = view.height
        val composeViewWidth = view.width
        // The viewport is the host view's own size placed at the origin, while the node's bounds
        // are in window coordinates. For example, a node starting at x = 1200 in a 1080-wide view
        // does not overlap, so isVisible becomes false.
        val viewport = Rect(0f, 0f, composeViewWidth.toFloat(), composeViewHeight.toFloat())
        val visibleRect = layoutCoordinates.boundsInWindow()
        // Visible while the node's bounds overlap the host view
        isVisible.value = viewport.overlaps(visibleRect)
        // The preference is read on every layout pass and is false when it was never written.
        isRightSwipeShown.value =
            preferenceManager.preferences.getBoolean("right_swipe_shown", false)
    }

}
