// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.cloud

import android.os.Build
import android.util.Base64

/** App id and token of an Estimote Cloud app, sent as HTTP basic authorisation. */
interface CloudCredentials {
    val appId: String
    val appToken: String

    fun getBasicAuthorisation(): String =
            Base64.encodeToString("$appId:$appToken".toByteArray(), Base64.NO_WRAP)
}

/** Where the Estimote Cloud answers. */
class CloudEndpointConfiguration(val cloudEndpoint: String = "https://cloud.estimote.com/")

/** The SDK's name and version and the Android version, for the user agent. */
class CloudSdkInfo(val sdkName: String, val sdkVersionName: String, val androidOsVersion: String = Build.VERSION.RELEASE)
