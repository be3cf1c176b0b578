package com.altabex.biggerkeybuttonandroidlauncherapp.backend

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the back-end URLs at another host: when the system property
 * "backend.url" is set (runs and tests set it to the local back-end stand-in), every request goes
 * to its scheme, host and port, with its own path and query. Unset, requests go where the code
 * sends them.
 */
class BackendUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val backend = System.getProperty("backend.url")?.toHttpUrlOrNull()
            ?: return chain.proceed(chain.request())
        val url = chain.request().url.newBuilder()
            .scheme(backend.scheme)
            .host(backend.host)
            .port(backend.port)
            .build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
