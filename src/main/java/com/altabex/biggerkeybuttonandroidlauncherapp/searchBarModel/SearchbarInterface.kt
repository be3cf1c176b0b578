/*
 * Interface with no members, so it puts no requirement on any implementer.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel

interface SearchbarInterface{
}
