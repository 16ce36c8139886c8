/*
 * Holds the settings for creating a proximity observer as one immutable-style value: default()
 * supplies the starting values, and ProximityObserverBuilder derives variants through copy(),
 * changing one field per call. The scanner is stored as a function of an
 * EstimoteBluetoothScannerFactory, so which scanner to use is picked now but only created once a
 * factory is handed in.
 */
package com.estimote.proximity_sdk.proximity.configuration

import android.util.Log

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

import java.util.concurrent.TimeUnit

/**
 * Each interval or timeout is split into a value and a TimeUnit, so 30 with SECONDS means a
 * thirty-second exit timeout.
 */
data class ProximityObserverConfiguration(
        val telemetryReportingEnabled: Boolean,
        val telemetryReportingIntervalValue: Long,
        val telemetryReportingIntervalUnit: TimeUnit,
        val analyticsEnabled: Boolean,
        val estimoteSecureMonitoringEnabled: Boolean,
        val scanPowerMode: ScanPowerMode,
        val scannerType: (factory: EstimoteBluetoothScannerFactory) -> BluetoothScanner,
        val exitTimeoutValue: Long,
        val exitTimeoutUnit: TimeUnit,
        // Mutable, so the handler can be replaced after the configuration is created
        var onErrorAction: (Throwable) -> Unit
) {
    companion object {
        /**
         * Errors are only logged by default, with the text built from the throwable's message, so
         * a null message logs as "Error: null".
         */
        fun default(): ProximityObserverConfiguration =
                ProximityObserverConfiguration(
                        telemetryReportingEnabled = true,
                        telemetryReportingIntervalValue = 10,
                        telemetryReportingIntervalUnit = TimeUnit.MINUTES,
                        analyticsEnabled = true,
                        estimoteSecureMonitoringEnabled = true,
                        scanPowerMode = ScanPowerMode.BALANCED,
                        scannerType = EstimoteBluetoothScannerFactory::getSimpleScanner,
                        exitTimeoutValue = 30,
                        exitTimeoutUnit = TimeUnit.SECONDS,
                        onErrorAction = { Log.e("EstimoteProximitySDK", "Error: ${it.message}") }
                )
    }
}
