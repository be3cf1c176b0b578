/*
 * Emits one Tab per title, marking as selected the tab whose position equals the shared tabIndex.
 * A click writes that position into tabIndex, which also moves NotificationTabIndicator, and logs
 * a click event. Position 0 is logged as the phone tab, and every other position as the other tab.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.solrenex.common.ui.theme.AppFonts
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker

internal class NotificationTabs(
    private val tabs: List<String>,
    private val tabIndex: MutableIntState,
    private val eventTracker: EventTracker
) {
    @Composable
    operator fun invoke() {
        // The selected flag reads tabIndex, so every tab redraws when the index changes.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = tabIndex.intValue == index,
                onClick = {
                    tabIndex.intValue = index
                    if (index == 0) {
                        // Only index 0 logs phone_tab_click; any other index, 1 or a later third
                        // tab alike, falls through to other_tab_click.
                        eventTracker.trackEvent(
                            "phone_tab_click", "inbox_tab", null, "Click", "Info", "Active"
                        )
                    } else {
                        eventTracker.trackEvent(
                            "other_tab_click", "inbox_tab", null, "Click", "Info", "Active"
                        )
                    }
                },
                text = {
                    Text(
                        text = title,
                        fontSize = 14.sp,
                        fontFamily = AppFonts.tabFontFamily
                    )
                },
                unselectedContentColor = ThemeColors.unselectedTabColor,
                selectedContentColor = Color.Black
            )
        }
    }

}
