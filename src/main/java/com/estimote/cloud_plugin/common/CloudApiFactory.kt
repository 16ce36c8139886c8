/*
 * Builds Retrofit clients for a given interface and base URL. Every client reads and writes JSON
 * with the injected Gson and returns RxJava 2 types. Both public methods build the same pipeline
 * and differ only in the authorization interceptor. Each call makes a fresh OkHttpClient, so APIs
 * created by separate calls share no connection pool.
 */
package com.estimote.cloud_plugin.common

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class CloudApiFactory @Inject constructor(
        private val gson: Gson,
        private val contentTypeHeader: ContentTypeHeaderInterceptor,
        private val userAgentHeader: UserAgentHeaderInterceptor,
        private val authorizationHeader: AuthorizationHeaderInterceptor,
        private val noCookieAuthorizationHeader: NoCookieAuthorizationHeaderInterceptor
) {
    /**
     * endpoint must end with a slash or Retrofit's baseUrl throws; relative paths such as
     * v3/telemetry resolve against it.
     */
    fun <T> createRestApiFactory(endpoint: String, endpointClass: Class<T>): T =
            Retrofit.Builder()
                    .baseUrl(endpoint)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getHttpClient(contentTypeHeader, userAgentHeader, authorizationHeader))
                    .build()
                    .create(endpointClass)

    fun <T> createRestApiFactoryWithNoCookieAuthorization(endpoint: String, endpointClass: Class<T>): T =
            Retrofit.Builder()
                    .baseUrl(endpoint)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getHttpClient(contentTypeHeader, userAgentHeader, noCookieAuthorizationHeader))
                    .build()
                    .create(endpointClass)

    /**
     * Interceptors run in the order passed, so the content type and user agent are set before the
     * authorization interceptor sees the request.
     */
    private fun getHttpClient(vararg interceptors: Interceptor) =
            OkHttpClient().newBuilder().apply {
                interceptors.forEach { addInterceptor(it) }
            }.build()
}
