package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import retrofit2.http.GET
import retrofit2.http.Query

interface ArticlesApi {
    /* One page of articles: count of them, after the first skip; gfgStart and gfgInterval go to the back end as they are. */
    @GET("articles")
    suspend fun getArticles(
        @Query("uuid") uuid: String,
        @Query("count") count: Int,
        @Query("skip") skip: Int,
        @Query("gfgStart") gfgStart: Int,
        @Query("gfgInterval") gfgInterval: Int
    ): ArticlesDto
}
