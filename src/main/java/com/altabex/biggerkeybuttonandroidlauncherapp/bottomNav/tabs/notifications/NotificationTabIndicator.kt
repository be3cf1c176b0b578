/*
 * Draws the underline beneath the selected tab, taking its position from tabPositions at the
 * shared tab index.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.solrenex.common.ui.theme.ThemeColors

internal class NotificationTabIndicator(
    private val tabIndex: MutableIntState
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // tabIndex.intValue must lie within tabPositions or the lookup throws. Reading intValue
        // here also redraws the indicator whenever a tab click changes it.
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[tabIndex.intValue]),
            color = ThemeColors.indicatorColor
        )
    }

}
