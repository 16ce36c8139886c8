/*
 * Sends proximity analytics events, a per-device zone-bounds request and single telemetry readings
 * to the cloud REST API, and returns each request as a Completable. Event and telemetry calls
 * first map the SDK models into cloud models and wrap them in a batch object. Every request
 * subscribes on the RxJava IO scheduler and delivers completion or error on the Android main
 * thread. The injected REST API is the only state the class holds.
 */
package com.estimote.cloud_plugin.analytics

import com.estimote.cloud_plugin.analytics.model.CloudAnalyticsEvent
import com.estimote.cloud_plugin.analytics.model.CloudAnalyticsEventsBatch
import com.estimote.cloud_plugin.analytics.model.CloudTelemetryBatch
import com.estimote.cloud_plugin.analytics.model.CloudTelemetryModel
import com.estimote.cloud_plugin.analytics.model.Motion
import com.estimote.cloud_plugin.analytics.model.Vector
import com.estimote.cloud_plugin.analytics.model.Warnings
import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsEvent
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

internal class EstimoteAnalyticsCloud(private val analyticsCloudRestApi: AnalyticsCloudRestApi) :
    AnalyticsCloud {

    /**
     * Each event is converted and all of them go in one batch, so one Completable covers the whole
     * list; an empty list still posts a batch with no events.
     */
    override fun postProximityAnalyticsEvents(events: List<ProximityAnalyticsEvent>): Completable =
        analyticsCloudRestApi
            .postAnalyticsEvents(
                CloudAnalyticsEventsBatch(events = convertToCloudModels(events))
            ).executeInBackground()
            .notifyOnMainThread()

    /**
     * Despite the name, this only requests the zone bounds for the given device ID, through the
     * same background and main-thread scheduling as the posts.
     */
    override fun postProximityUsageMetrics(deviceId: String): Completable {
        return analyticsCloudRestApi
            .getZonesBounds(deviceId)
            .executeInBackground()
            .notifyOnMainThread()
    }

    /**
     * Each telemetry reading is sent as a one-element batch, stamped with the caller's timestamp
     * rather than a time taken from the reading.
     */
    override fun postTelemetry(telemetryFull: EstimoteTelemetryFull, timestampMillis: Long) =
        analyticsCloudRestApi
            .postTelemetry(CloudTelemetryBatch(data = listOf(toCloudModel(telemetryFull, timestampMillis = timestampMillis))))
            .executeInBackground()
            .notifyOnMainThread()


    private fun convertToCloudModels(events: List<ProximityAnalyticsEvent>): List<CloudAnalyticsEvent> {
        return events.map { event ->
            CloudAnalyticsEvent(
                eventType = event.eventType.name.toLowerCase(),
                packetType = event.packetType.name.toLowerCase(),
                packetIdentifier = event.packetIdentifier,
                expectedDistance = event.expectedDistance,
                isInForeground = event.isInForeground,
                distinctId = event.distinctId,
                timestampSeconds = event.timestampMillis.toSeconds()
            )
        }
    }

    private fun toCloudModel(
        telemetryFull: EstimoteTelemetryFull,
        timestampMillis: Long
    ): CloudTelemetryModel {

        // Both warning flags are always sent as false, whatever the reading holds.
        return CloudTelemetryModel(
            identifier = telemetryFull.identifier.toLowerCase(),
            acceleration = Vector(telemetryFull.acceleration.xAxis, telemetryFull.acceleration.yAxis, telemetryFull.acceleration.zAxis),
            magneticField = Vector(telemetryFull.magnetometer.xAxis, telemetryFull.magnetometer.yAxis, telemetryFull.magnetometer.zAxis),
            motion = Motion(telemetryFull.motionState, telemetryFull.currentMotionDuration.toMillis(), telemetryFull.previousMotionDuration.toMillis()),
            temperature = telemetryFull.temperatureInCelsiusDegrees.toInt(),
            ambientLight = telemetryFull.ambientLightInLux.toInt(),
            batteryVoltage = telemetryFull.batteryVoltageInMilliVolts,
            uptime = telemetryFull.uptime.toMillis(),
            timestamp = timestampMillis,
            warnings = Warnings(applicationError = false, rtcError = false)
        )
    }

    /**
     * subscribeOn sets where the request runs when subscribed, and observeOn then moves only the
     * result callbacks, so the network work stays off the main thread.
     */
    private fun Completable.executeInBackground() : Completable = subscribeOn(Schedulers.io())
    private fun Completable.notifyOnMainThread() : Completable = observeOn(AndroidSchedulers.mainThread())

    private fun Duration.toMillis() : Long {
        // TimeUnit.convert truncates toward zero, so 1500 microseconds becomes 1 millisecond.
        return TimeUnit.MILLISECONDS.convert(this.value, this.timeUnit)
    }

    private fun Long.toSeconds(): String {
        // The millisecond count becomes the unscaled value with scale 3, i.e. seconds, rounded
        // half-up to two decimals: 1234567 ms gives "1234.57" and 1005 ms gives "1.01".
        return BigDecimal.valueOf(this, 3).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }
}
