/*
 * Retrofit interface for the management cloud; getCommands fetches one device's CloudCommands.
 */
package com.estimote.cloud_plugin.management.internal.rest

import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ManagementCloudRestApi {
    /**
     * deviceId fills {id}, e.g. "abc" requests v3/devices/abc/commands relative to the base URL.
     * The Single emits once or fails.
     */
    @GET("v3/devices/{id}/commands")
    fun getCommands(@Path("id") deviceId: String): Single<CloudCommands>
}
