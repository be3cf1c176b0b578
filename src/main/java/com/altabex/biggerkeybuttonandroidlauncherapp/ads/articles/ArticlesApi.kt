package com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles

import retrofit2.http.GET
import retrofit2.http.Query

interface ArticlesApi {
    /* One page of articles: count of them, after the first skip. */
    @GET("articles")
    suspend fun getArticles(
        @Query("uuid") uuid: String,
        @Query("count") count: Int,
        @Query("skip") skip: Int
    ): ArticlesDto
}
