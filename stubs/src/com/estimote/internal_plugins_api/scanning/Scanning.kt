// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.scanning

import java.util.concurrent.TimeUnit

data class MacAddress(val address: String)

data class Duration(val value: Long, val timeUnit: TimeUnit)

/** An Estimote Location packet: which device sent it, and how strong it arrived. */
interface EstimoteLocation {
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
    val deviceId: String
    val channel: Int
    val protocolVersion: Int
    val measuredPower: Int
}

/** An Estimote Secure packet: an encrypted payload that only the cloud resolves. */
interface EstimoteSecure {
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
    val payload: ByteArray
}

data class Vector(val xAxis: Double, val yAxis: Double, val zAxis: Double)

/** A beacon's full telemetry packet. */
interface EstimoteTelemetryFull {
    val identifier: String
    val acceleration: Vector
    val magnetometer: Vector
    val motionState: Boolean
    val currentMotionDuration: Duration
    val previousMotionDuration: Duration
    val temperatureInCelsiusDegrees: Double
    val ambientLightInLux: Double
    val batteryVoltageInMilliVolts: Int
    val uptime: Duration
}

interface ScanHandler {
    fun stop()
}

interface BluetoothScanner {
    fun estimoteLocationScan(): EstimoteLocationScannerScanLauncher
    fun estimoteSecureScan(): EstimoteSecureScannerScanLauncher
    fun estimoteTelemetryFullScan(): EstimoteTelemetryFullScannerScanLauncher

    interface ScannerScanLauncher<T> {
        fun withOnPacketFoundAction(action: (T) -> Unit): ScannerScanLauncher<T>
        fun withOnScanErrorAction(action: (Throwable) -> Unit): ScannerScanLauncher<T>
        fun start(): ScanHandler
    }

    interface PowerModeLauncher<T> {
        fun withLowLatencyPowerMode(): ScannerScanLauncher<T>
        fun withBalancedPowerMode(): ScannerScanLauncher<T>
        fun withLowPowerMode(): ScannerScanLauncher<T>
    }

    interface EstimoteLocationScannerScanLauncher : PowerModeLauncher<EstimoteLocation>
    interface EstimoteSecureScannerScanLauncher : PowerModeLauncher<EstimoteSecure>
    interface EstimoteTelemetryFullScannerScanLauncher : PowerModeLauncher<EstimoteTelemetryFull>
}
