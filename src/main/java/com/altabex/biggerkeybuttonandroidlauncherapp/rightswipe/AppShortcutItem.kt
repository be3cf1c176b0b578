/*
 * Pairs a title and drawable icon with an optional click action.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe

import androidx.annotation.DrawableRes

data class AppShortcutItem(
    val title: String,
    @DrawableRes val icon: Int,
    val onClick: (() -> Unit)? = null
)
