/*
 * Declares the cloud calls that upload telemetry and analytics event batches and fetch a device's
 * zone bounds; each returned Completable only reports success or failure.
 */
package com.estimote.cloud_plugin.analytics.rest

import com.estimote.cloud_plugin.analytics.model.CloudAnalyticsEventsBatch
import com.estimote.cloud_plugin.analytics.model.CloudTelemetryBatch

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AnalyticsCloudRestApi {

    @POST("v3/telemetry")
    fun postTelemetry(@Body telemetry: CloudTelemetryBatch): Completable

    @POST("v3/analytics/track_events")
    fun postAnalyticsEvents(@Body events: CloudAnalyticsEventsBatch): Completable

    /**
     * Retrofit URL-encodes id into the {id} path segment.
     */
    @GET("v2/devices/{id}/zones_bounds")
    fun getZonesBounds(@Path("id") id: String): Completable
}
