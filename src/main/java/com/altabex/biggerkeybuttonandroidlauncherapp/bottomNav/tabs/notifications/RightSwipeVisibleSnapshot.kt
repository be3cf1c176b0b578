/*
 * Exposes a Compose State of VisibleScreens as a no-argument Boolean function that reads
 * isRightSwipeVisible from the state's current value on each call.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.runtime.State
import com.altabex.biggerkeybuttonandroidlauncherapp.VisibleScreens

internal class RightSwipeVisibleSnapshot(
    private val rightSwipeVisible: State<VisibleScreens>
) : () -> Boolean {
  /**
   * Returns whether the "right swipe" screen is visible.
   */
  override fun invoke(): Boolean = rightSwipeVisible.value.isRightSwipeVisible
}
