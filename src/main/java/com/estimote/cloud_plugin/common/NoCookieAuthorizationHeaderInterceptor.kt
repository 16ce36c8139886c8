/*
 * Adds a Basic Authorization header from the injected credentials to each request before passing
 * it on.
 */
package com.estimote.cloud_plugin.common

import com.estimote.internal_plugins_api.cloud.CloudCredentials

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class NoCookieAuthorizationHeaderInterceptor @Inject constructor(
        private val cloudCredentials: CloudCredentials) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(buildBasicAuthHeader(chain))

    private fun buildBasicAuthHeader(chain: Interceptor.Chain): Request {
        // addHeader appends, so any Authorization header already on the request stays beside this
        // one; the credentials are read again for every request.
        return chain.request().newBuilder()
                .addHeader("Authorization", "Basic ${cloudCredentials.getBasicAuthorisation()}")
                .build()
    }
}
