/*
 * Body of the articles response; content may be null, which callers must handle.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

data class ArticlesDto(val content: List<Article>?)
