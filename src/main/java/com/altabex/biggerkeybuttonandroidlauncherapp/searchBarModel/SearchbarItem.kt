/*
 * Common type with no members, implemented by both WordItem and CacheSuggestionItem.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel

interface SearchbarItem
