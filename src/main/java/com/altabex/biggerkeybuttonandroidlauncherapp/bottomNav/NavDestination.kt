/*
 * Defines the fixed set of bottom navigation tabs as a sealed class with four singleton objects.
 * Each object pairs a route string with a label and two drawable resources, one for the selected
 * state and one for the unselected state. None of the four sets the badge fields, so each has no
 * dot and a null count.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav

import com.altabex.biggerkeybuttonandroidlauncherapp.R

/*
 * Central definition of bottom navigation destinations.
 */
sealed class NavDestination(
    val route: String,
    val title: String,
    val icon_selected: Int,
    val icon_unselected: Int,
    val hasBadgeDot: Boolean = false,
    val badgeCount: Int? = null
) {

    object Tools : NavDestination(
        route = "tools_screen",
        title = "Tools",
        icon_selected = R.drawable.ic_bottom_nav_tools_active,
        icon_unselected = R.drawable.ic_bottom_nav_tools_inactive
    )

    /**
     * The label shown is Web, but the route string is news_screen, so navigation code that matches
     * on the route must use news_screen.
     */
    object News : NavDestination(
        route = "news_screen",
        title = "Web",
        icon_selected = R.drawable.ic_bottom_nav_web_active,
        icon_unselected = R.drawable.ic_bottom_nav_web_inactive
    )

    object Notifications : NavDestination(
        route = "notifications_screen",
        title = "Alerts",
        icon_selected = R.drawable.ic_bottom_nav_notifications_active,
        icon_unselected = R.drawable.ic_bottom_nav_notifications_inactive
    )

    object Voice : NavDestination(
        route = "voice_screen",
        title = "Voice",
        icon_selected = R.drawable.ic_bottom_nav_voice_active,
        icon_unselected = R.drawable.ic_bottom_nav_voice_inactive
    )
}
