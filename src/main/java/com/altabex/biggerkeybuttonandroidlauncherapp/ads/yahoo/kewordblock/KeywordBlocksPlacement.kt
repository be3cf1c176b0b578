/*
 * Maps each keyword block screen to its SDK placement id, placement name and search source.
 * PULL_DOWN_DRAWER and HOME_SCREEN_SEARCH share identical values, so their requests differ only in
 * event source and ad count.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.kewordblock

enum class KeywordBlocksPlacement(val placementId: Int, val placementName: String, val searchSrc: String) {
    PULL_DOWN_DRAWER(
        10598,
        "newsfeed_keywordblock",
        "keyword_block"
    ),
    HOME_SCREEN_SEARCH(
        10598,
        "newsfeed_keywordblock",
        "keyword_block"
    ),
    NEWSFEED_TAB(
        10634,
        "newsfeed_tab_keywordblock",
        "keyword_block"
    )

}
