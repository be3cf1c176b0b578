/*
 * Fetches a page of articles, adding the stored user UUID to each request; the other arguments go
 * to ArticlesApi unchanged.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper

class ArticlesRepository(private val api: ArticlesApi, private val dataStoreHelper: DataStoreHelper) {
    suspend fun getArticles(count: Int, skip: Int, gfgStart: Int, gfgInterval: Int): ArticlesDto =
        api.getArticles(dataStoreHelper.userUUID, count, skip, gfgStart, gfgInterval)
}
