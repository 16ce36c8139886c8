// Stand-in for Estimote's scanning plugin (not served), and with it the Bluetooth radio that
// Robolectric lacks. The radio hears the beacons that the system property "estimote.radio" lists,
// as "deviceId:rssi:measuredPower" entries separated by ";" (an entry "secure:payloadHex:rssi" is
// an Estimote Secure beacon), and none when it lists none. Each listed beacon sends a location (or
// secure) packet and a telemetry packet at the power mode's interval while the scan runs and
// Bluetooth is on; with Bluetooth off the scan fails.
package com.estimote.scanning_plugin.api

import android.app.Notification
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.internal_plugins_api.scanning.Vector
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Both scanner getters return the same Radio object, whose scans build a Launcher that re-reads
 * the "estimote.radio" property on every tick of one shared daemon thread, so a change to that
 * property takes effect at the next period. A Trigger is a Launcher over location packets that
 * sends its PendingIntent for each packet. With withOnlyOnFirstPacket it stops its own handler
 * after the first packet, and the stopped flag, checked before each further packet, skips the
 * rest.
 */
class EstimoteBluetoothScannerFactory(private val context: Context) {

    fun getSimpleScanner(): BluetoothScanner = Radio

    /** The notification would keep the scan's service in the foreground; the radio is the same. */
    fun getScannerWithForegroundService(notification: Notification): BluetoothScanner = Radio

    val triggerConfigurator = TriggerConfigurator()

    class TriggerConfigurator {
        fun onEstimoteLocationDetected() = Trigger()
    }

    /** Fires a PendingIntent on the Estimote location packets the radio hears. */
    class Trigger {
        private var intervalMillis = Radio.BALANCED
        private var pendingIntent: PendingIntent? = null
        private var onlyFirst = false

        fun withLowPowerMode() = apply { intervalMillis = Radio.LOW_POWER }
        fun trigger(pendingIntent: PendingIntent) = apply { this.pendingIntent = pendingIntent }
        fun withOnlyOnFirstPacket() = apply { onlyFirst = true }

        fun start(): ScanHandler {
            lateinit var handler: ScanHandler
            handler = Radio.Launcher<EstimoteLocation>(Radio::locationPackets).withPeriod(intervalMillis)
                    .withOnPacketFoundAction {
                        pendingIntent?.send()
                        if (onlyFirst) handler.stop()
                    }.start()
            return handler
        }
    }
}

internal object Radio : BluetoothScanner {
    const val LOW_LATENCY = 100L
    const val BALANCED = 1000L
    const val LOW_POWER = 3000L

    private val clock = Executors.newSingleThreadScheduledExecutor { Thread(it, "radio").apply { isDaemon = true } }

    private class Beacon(val id: String, val rssi: Int, val power: Int, val secure: Boolean)

    private fun beacons(): List<Beacon> = System.getProperty("estimote.radio", "")
            .split(";").map { it.trim() }.filter { it.isNotEmpty() }.map { entry ->
                val part = entry.split(":")
                if (part[0] == "secure") Beacon(part[1], part[2].toInt(), 0, true)
                else Beacon(part[0], part[1].toInt(), part[2].toInt(), false)
            }

    private fun mac(id: String) = MacAddress(id.takeLast(12).padStart(12, '0').chunked(2).joinToString(":"))

    fun locationPackets(): List<EstimoteLocation> = beacons().filter { !it.secure }.map { beacon ->
        object : EstimoteLocation {
            override val macAddress = mac(beacon.id)
            override val rssi = beacon.rssi
            override val timestamp = System.currentTimeMillis()
            override val deviceId = beacon.id
            override val channel = 37
            override val protocolVersion = 2
            override val measuredPower = beacon.power
        }
    }

    fun securePackets(): List<EstimoteSecure> = beacons().filter { it.secure }.map { beacon ->
        object : EstimoteSecure {
            override val macAddress = mac(beacon.id)
            override val rssi = beacon.rssi
            override val timestamp = System.currentTimeMillis()
            override val payload = beacon.id.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        }
    }

    private val started = System.currentTimeMillis()

    fun telemetryPackets(): List<EstimoteTelemetryFull> = beacons().filter { !it.secure }.map { beacon ->
        object : EstimoteTelemetryFull {
            override val identifier = beacon.id.take(16)
            override val acceleration = Vector(0.0, 0.0, -1.0)
            override val magnetometer = Vector(0.1, 0.2, 0.3)
            override val motionState = false
            override val currentMotionDuration = Duration(System.currentTimeMillis() - started, TimeUnit.MILLISECONDS)
            override val previousMotionDuration = Duration(0, TimeUnit.MILLISECONDS)
            override val temperatureInCelsiusDegrees = 21.0
            override val ambientLightInLux = 150.0
            override val batteryVoltageInMilliVolts = 3000
            override val uptime = Duration(System.currentTimeMillis() - started, TimeUnit.MILLISECONDS)
        }
    }

    override fun estimoteLocationScan(): BluetoothScanner.EstimoteLocationScannerScanLauncher = object : BluetoothScanner.EstimoteLocationScannerScanLauncher,
            BluetoothScanner.PowerModeLauncher<EstimoteLocation> by Modes(Radio::locationPackets) {}

    override fun estimoteSecureScan(): BluetoothScanner.EstimoteSecureScannerScanLauncher = object : BluetoothScanner.EstimoteSecureScannerScanLauncher,
            BluetoothScanner.PowerModeLauncher<EstimoteSecure> by Modes(Radio::securePackets) {}

    override fun estimoteTelemetryFullScan(): BluetoothScanner.EstimoteTelemetryFullScannerScanLauncher = object : BluetoothScanner.EstimoteTelemetryFullScannerScanLauncher,
            BluetoothScanner.PowerModeLauncher<EstimoteTelemetryFull> by Modes(Radio::telemetryPackets) {}

    private class Modes<T>(private val packets: () -> List<T>) : BluetoothScanner.PowerModeLauncher<T> {
        override fun withLowLatencyPowerMode() = Launcher(packets).withPeriod(LOW_LATENCY)
        override fun withBalancedPowerMode() = Launcher(packets).withPeriod(BALANCED)
        override fun withLowPowerMode() = Launcher(packets).withPeriod(LOW_POWER)
    }

    /** A scan: the packets the radio hears, once per period, until stopped. */
    class Launcher<T>(private val packets: () -> List<T>) : BluetoothScanner.ScannerScanLauncher<T> {
        private var period = BALANCED
        private var onPacket: (T) -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        fun withPeriod(millis: Long) = apply { period = millis }
        override fun withOnPacketFoundAction(action: (T) -> Unit) = apply { onPacket = action }
        override fun withOnScanErrorAction(action: (Throwable) -> Unit) = apply { onError = action }

        override fun start(): ScanHandler {
            val stopped = AtomicBoolean()
            val task: ScheduledFuture<*> = clock.scheduleAtFixedRate({
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (stopped.get()) {
                    return@scheduleAtFixedRate
                } else if (adapter == null || !adapter.isEnabled) {
                    stopped.set(true)
                    onError(IllegalStateException("Bluetooth is off"))
                } else {
                    packets().forEach { if (!stopped.get()) onPacket(it) }
                }
            }, 0, period, TimeUnit.MILLISECONDS)
            return object : ScanHandler {
                override fun stop() {
                    stopped.set(true)
                    task.cancel(false)
                }
            }
        }
    }
}
