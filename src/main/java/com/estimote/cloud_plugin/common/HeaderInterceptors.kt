/*
 * Supplies the OkHttp interceptors that stamp cloud requests with headers, and the preferences
 * store behind the session cookie. AuthorizationHeaderInterceptor is the stateful one. Before a
 * request it reads the saved cookie, and after the response it saves any new one, so the cookie
 * carries across requests and across process restarts.
 */
package com.estimote.cloud_plugin.common

import android.content.Context
import android.content.SharedPreferences
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The cloud plugin's own preferences: the session cookie the cloud hands out.
 */
internal class SharedPreferencesProvider(private val appContext: Context) {
    fun provideSharedPreferences(): SharedPreferences =
            appContext.getSharedPreferences("estimote_cloud_plugin", Context.MODE_PRIVATE)
}

/**
 * Basic authorisation with the app's credentials, and the session cookie of the last answer sent
 * back with the next request.
 */
internal class AuthorizationHeaderInterceptor @Inject constructor(
        private val sharedPreferencesProvider: SharedPreferencesProvider,
        private val cloudCredentials: CloudCredentials) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val preferences = sharedPreferencesProvider.provideSharedPreferences()
        val request = chain.request().newBuilder()
                .addHeader("Authorization", "Basic ${cloudCredentials.getBasicAuthorisation()}")
        // With nothing saved yet, as on the first request, no Cookie header is sent.
        preferences.getString(COOKIE, null)?.let { request.addHeader("Cookie", it) }
        val response = chain.proceed(request.build())
        // Only the part before the first semicolon is stored, e.g. "SID=abc; Path=/; HttpOnly"
        // becomes "SID=abc". A response without Set-Cookie leaves the saved value untouched, and
        // apply writes it to disk asynchronously.
        response.header("Set-Cookie")?.let { preferences.edit().putString(COOKIE, it.substringBefore(";")).apply() }
        return response
    }

    private companion object {
        const val COOKIE = "cookie"
    }
}

internal class ContentTypeHeaderInterceptor @Inject constructor() : Interceptor {
    /**
     * header replaces any Content-Type already on the request instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header("Content-Type", "application/json").build())
}

internal class UserAgentHeaderInterceptor @Inject constructor(
        private val userAgentProvider: CloudUserAgentProvider) : Interceptor {
    /**
     * The user agent is read from userAgentProvider on every request, and header replaces any
     * existing value.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header("User-Agent", userAgentProvider.userAgent).build())
}
