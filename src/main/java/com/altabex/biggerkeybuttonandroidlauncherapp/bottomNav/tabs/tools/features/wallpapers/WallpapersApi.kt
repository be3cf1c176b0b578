/*
 * Retrofit suspend GET calls that fetch one page of wallpapers as WallpapersDto, either filtered
 * by a tag or unfiltered; page and count pick the page and its size.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import retrofit2.http.GET
import retrofit2.http.Query

interface WallpapersApi {

    @GET("/bigkeyboardeasyphone?")
    suspend fun getScreenWithTag(
        @Query("tags") tag: String,
        @Query("page") page: Int,
        @Query("count") pageSize: Int
    ): WallpapersDto

    @GET("/bigkeyboardeasyphone/any?")
    suspend fun getScreens(
        @Query("page") page: Int,
        @Query("count") pageSize: Int
    ): WallpapersDto
}
