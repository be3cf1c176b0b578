/*
 * Retrofit endpoint that POSTs one event, a string-keyed map, as the body to api/event.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal

import retrofit2.http.Body
import retrofit2.http.POST

interface EventTrackerApi {
    @POST("api/event")
    suspend fun sendEvent(@Body event: Map<String, @JvmSuppressWildcards Any?>)
}
