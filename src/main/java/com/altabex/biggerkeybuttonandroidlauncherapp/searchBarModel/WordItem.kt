/*
 * Holds one item from the repository's words stream: url, optional text and icon.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel

class WordItem(
    val url: String,
    val text: String?,
    val icon: Int
) : SearchbarItem
