/*
 * Retrofit endpoint that looks up a user's class by passing their UUID as a query parameter.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.backend

import retrofit2.http.GET
import retrofit2.http.Query

interface RemoteConfigApi {
    @GET("api/getuserclass")
    suspend fun getUserClass(@Query("uuid") uuid: String): UserClassDto
}
