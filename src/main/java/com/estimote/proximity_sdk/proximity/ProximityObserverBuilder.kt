package com.estimote.proximity_sdk.proximity

import android.app.Notification
import android.content.Context

import com.estimote.proximity_sdk.dagger.Dagger
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration

import javax.inject.Inject

/**
 * Use this class to build [ProximityObserver] with all necessary dependencies.
 * You also can customize some additional settings, like scan mode, analytics reporting etc.
 *
 * @property applicationContext application context.
 * @property cloudCredentials Estimote Cloud credentials required for cloud usage.
 */
class ProximityObserverBuilder internal constructor(
    private val applicationContext: Context,
    private val cloudCredentials: EstimoteCloudCredentials
) {

    /**
     * Set only by Dagger.injectInTo in build(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var proximityObserver: ProximityObserver

    /**
     * Every with* call swaps in a copy with one field changed, so when two calls set the same
     * field, e.g. two power modes, the later call wins.
     */
    private var configuration: ProximityObserverConfiguration =
        ProximityObserverConfiguration.default()

    /**
     * Sets power mode to low power.
     */
    fun withLowPowerMode(): ProximityObserverBuilder {
        configuration = configuration.copy(scanPowerMode = ScanPowerMode.LOW_POWER)
        return this
    }

    /**
     * Sets power mode to balanced. This is a default setting.
     */
    fun withBalancedPowerMode(): ProximityObserverBuilder {
        configuration = configuration.copy(scanPowerMode = ScanPowerMode.BALANCED)
        return this
    }

    /**
     * Sets power mode to low latency.
     */
    fun withLowLatencyPowerMode(): ProximityObserverBuilder {
        configuration = configuration.copy(scanPowerMode = ScanPowerMode.LOW_LATENCY)
        return this
    }

    /**
     * Sets [Throwable] handler for handling errors.
     *
     * @param onErrorAction A handler that accepts a [Throwable] for handling errors.
     */
    fun withOnErrorAction(onErrorAction: (Throwable) -> Unit): ProximityObserverBuilder {
        configuration = configuration.copy(onErrorAction = onErrorAction)
        return this
    }

    /**
     * Turn off analytics reporting.
     */
    fun withAnalyticsReportingDisabled(): ProximityObserverBuilder {
        configuration = configuration.copy(analyticsEnabled = false)
        return this
    }

    /**
     * Turn off telemetry reporting.
     */
    fun withTelemetryReportingDisabled(): ProximityObserverBuilder {
        configuration = configuration.copy(telemetryReportingEnabled = false)
        return this
    }

    /**
     * Turn off Estimote Secure monitoring.
     */
    fun withEstimoteSecureMonitoringDisabled(): ProximityObserverBuilder {
        configuration = configuration.copy(estimoteSecureMonitoringEnabled = false)
        return this
    }

    /**
     * Creates SDK scanner as foreground service.
     *
     *  @param notification The [Notification] to be displayed under foreground service flag.
     */
    fun withScannerInForegroundService(notification: Notification): ProximityObserverBuilder {
        // This stores a function rather than a scanner. The notification is captured here and
        // handed to the factory only when this function is applied.
        configuration = configuration.copy(
            scannerType = { it.getScannerWithForegroundService(notification) }
        )
        return this
    }

    @Deprecated("Since version 0.3.0 the telemetry reporting is enabled by default. Please use withTelemetryReportingDisabled() to disable it.")
    fun withTelemetryReporting(): ProximityObserverBuilder {
        // True is already the default, so this only has an effect after
        // withTelemetryReportingDisabled(), undoing it.
        configuration = configuration.copy(telemetryReportingEnabled = true)
        return this
    }

    /**
     * Creates the instance.
     */
    fun build(): ProximityObserver {
        // The configuration is passed as it stands now. with* calls made after build() reassign
        // this builder's field and do not reach it.
        Dagger.create(applicationContext, cloudCredentials, configuration)
        Dagger.injectInTo(this)

        return proximityObserver
    }
}
