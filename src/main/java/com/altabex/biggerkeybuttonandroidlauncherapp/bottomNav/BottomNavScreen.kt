/*
 * Lays out the app's tabs: a Scaffold whose bottom bar draws one item for each route in
 * destinations, and whose content is a NavHost that maps each route to its screen. The selected
 * item comes from the current back-stack entry's route, so it also follows back navigation.
 * Tapping an item navigates while saving and restoring tab state. The screens receive the tracker,
 * preferences, interstitial manager and visible-screens state passed in here.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import com.altabex.biggerkeybuttonandroidlauncherapp.VisibleScreens
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications.NotificationsScreen
import com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsFeedScreen
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search.YahooSearchManager
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.voice.VoiceScreen
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.ToolsScreen

/**
 * This list's order is the order of the bar items; a route missing from it gets no bar item even
 * if the NavHost has it.
 */
private val destinations = listOf(
    NavDestination.Tools,
    NavDestination.News,
    NavDestination.Notifications,
    NavDestination.Voice
)

/*
 * The tab screen: a bottom bar over the NavDestination routes, and the NavHost that shows them.
 */
@Composable
fun BottomNavScreen(
    eventTracker: EventTracker,
    preferenceManager: SharedPreference,
    applovinInterstitialAdManager: ApplovinInterstitialAdManager,
    visibleScreens: State<VisibleScreens>,
) {
    // rememberNavController keeps one controller across recompositions.
    val navController = rememberNavController()
    // Reading the back-stack entry as state makes the bar recompose when the route changes; before
    // the first destination it is null, so no item is selected.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    Scaffold(
        bottomBar = {
            NavigationBar {
                destinations.forEach { destination ->
                    val selected = currentRoute == destination.route
                    NavigationBarItem(
                        selected = selected,
                        onClick = {
                            navController.navigate(destination.route) {
                                // Pops back to the start destination (Tools) and saves the popped
                                // tabs' state, so the stack holds at most Tools plus the chosen
                                // tab, and back from any tab returns to Tools.
                                popUpTo(navController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                                // Tapping the current tab again does not push a second copy.
                                launchSingleTop = true
                                // Coming back to a tab restores the state saved when it was
                                // popped.
                                restoreState = true
                            }
                        },
                        icon = {
                            BadgedBox(badge = {
                                when {
                                    // A count wins over the dot; a count of 3 shows "3" even when
                                    // hasBadgeDot is true, and if neither is set, no badge shows.
                                    destination.badgeCount != null -> Badge { Text(destination.badgeCount.toString()) }
                                    destination.hasBadgeDot -> Badge()
                                }
                            }) {
                                // Color.Unspecified keeps the drawable's own colours, so the
                                // selected and unselected looks come entirely from the two
                                // drawables.
                                Icon(
                                    painter = painterResource(
                                        if (selected) destination.icon_selected else destination.icon_unselected
                                    ),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )
                            }
                        },
                        label = { Text(destination.title) }
                    )
                }
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = NavDestination.Tools.route,
            modifier = Modifier.padding(innerPadding)
        ) {
            // Tools is also the NavHost's start destination, which the popUpTo above returns to.
            composable(NavDestination.Tools.route) { ToolsScreen(eventTracker) }
            composable(NavDestination.Notifications.route) {
                NotificationsScreen(eventTracker, preferenceManager, applovinInterstitialAdManager, visibleScreens)
            }
            // The news tab passes "news_tab" as the feed's source.
            composable(NavDestination.News.route) { NewsFeedScreen(eventTracker, "news_tab") }
            composable(NavDestination.Voice.route) {
                // A new YahooSearchManager is built whenever this destination composes; it holds
                // no fields.
                VoiceScreen(YahooSearchManager(), eventTracker, preferenceManager, visibleScreens)
            }
        }
    }
}
