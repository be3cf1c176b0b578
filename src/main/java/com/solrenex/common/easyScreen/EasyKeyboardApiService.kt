/*
 * Defines the Retrofit endpoints that fetch pages of screen entries, and create builds the client
 * that these calls go through.
 */
package com.solrenex.common.easyScreen

import android.annotation.SuppressLint

import com.altabex.biggerkeybuttonandroidlauncherapp.backend.BackendUrlInterceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface EasyKeyboardApiService {

    companion object {
        @SuppressLint("LogNotTimber")
        fun create(headerMap: Map<String, String>? = null): EasyKeyboardApiService {
            // Every request passes through BackendUrlInterceptor before it is sent, and Gson turns
            // each JSON reply into an ApiResponse.
            val retrofit = Retrofit.Builder()
                .baseUrl("https://images.sample-vendor.example")
                .client(OkHttpClient.Builder().addInterceptor(BackendUrlInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(EasyKeyboardApiService::class.java)
        }
    }

    /**
     * getScreens pages through all screens, while getScreensByTags below narrows the same paging
     * by a tags query value; both are suspend calls that return a nullable ApiResponse.
     */
    @GET("/bigkeyboardeasyphone/any?")
    suspend fun getScreens(@Query("page") page: Int,
                           @Query("count") pageSize: Int
    ): ApiResponse?

    @GET("/bigkeyboardeasyphone?")
    suspend fun getScreensByTags(@Query("tags") tags: String,
                                 @Query("page") page: Int,
                                 @Query("count") pageSize: Int
    ): ApiResponse?

}
