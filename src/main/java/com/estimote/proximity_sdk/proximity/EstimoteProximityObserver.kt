/*
 * Links cloud attachments to Bluetooth monitoring. start() first asks the cloud for the
 * device-to-attachment mapping covering every added zone's key and value. Only when the reply
 * arrives does it register one monitoring zone per proximity zone, start the monitor and, if
 * enabled, start telemetry reporting. The returned handler cancels the request and the telemetry,
 * and stops the monitor if it was started. Add zones before start(): the request is built from the
 * list at that moment, but the monitoring zones are built from it only when the reply arrives.
 */
package com.estimote.proximity_sdk.proximity

import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsEvent
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.ConcurrentHashMap

/**
 * Asks the cloud which devices carry the zones' attachments, monitors them through the
 * [EstimoteMonitor], and runs the zones' actions: enter when the first of a zone's devices is
 * near, exit when the last one is gone, change on every change. Enter and exit are posted to the
 * analytics cloud, and the devices' telemetry at the configured interval, when enabled.
 */
internal class EstimoteProximityObserver(
        private val applicationContext: Context,
        private val proximityCloud: ProximityCloud,
        private val analyticsCloud: AnalyticsCloud,
        private val estimoteMonitor: EstimoteMonitor,
        private val bluetoothScanner: BluetoothScanner,
        private val configuration: ProximityObserverConfiguration) : ProximityObserver {

    /**
     * Filled by addProximityZone. start() reads it twice: to build the cloud request, and again
     * when the reply arrives.
     */
    private val zones = mutableListOf<ProximityZone>()

    override fun zoneBuilder() = ProximityZoneBuilder()

    /**
     * Returns this observer so adds can chain. Nothing checks for duplicates, so a zone added
     * twice is monitored twice and fires its actions twice.
     */
    override fun addProximityZone(zone: ProximityZone) = apply { zones += zone }

    override fun start(): ProximityObserver.Handler {
        // Collects everything stop() must cancel: the cloud request now and, later, the telemetry
        // reporting.
        val observation = CompositeDisposable()
        // Stays null until the cloud reply arrives, so a stop() before then has no monitor to
        // stop.
        var monitoring: EstimoteMonitor.Handler? = null
        observation.add(proximityCloud
                .getDeviceIdToProximityAttachmentMapping(zones.map { it.attachmentKey to it.attachmentValue }.toMutableList())
                .subscribe({ attachments ->
                    if (!observation.isDisposed) {
                        // Runs only while the observation is undisposed, so a reply that lands
                        // after stop() never starts monitoring.
                        zones.forEach { estimoteMonitor.addMonitoringZone(monitoringZoneFor(it, attachments)) }
                        // Started only after every zone has been added to the monitor; the handler
                        // is kept for stop().
                        monitoring = estimoteMonitor.start()
                        if (configuration.telemetryReportingEnabled) {
                            // Uses the mapping's keys as the device ids to report. The reporting
                            // is added to the observation, so stop() cancels it too.
                            observation.add(reportTelemetry(attachments.keys))
                        }
                    }
                }, configuration.onErrorAction))
        // Disposes the pending request and the telemetry first, then stops monitoring if it ever
        // started.
        return object : ProximityObserver.Handler {
            override fun stop() {
                observation.dispose()
                monitoring?.stop()
            }
        }
    }

    /**
     * Builds one monitoring zone from the attachments whose payload maps the zone's key to the
     * zone's value, keyed by device id. The near map, shared by the enter and exit actions, turns
     * per-device events into zone events. For devices A and B: A enters, giving onEnter(A) and
     * onChange([A]); B enters, giving onChange([A, B]); A exits, giving onChange([B]); B exits,
     * giving onExit(B) and onChange([]).
     */
    private fun monitoringZoneFor(zone: ProximityZone, attachments: Map<String, ProximityAttachmentModel>): MonitoringZone<String> {
        // If two attachments share a device id, associate keeps the later one.
        val devices = attachments.values.filter { it.payload[zone.attachmentKey] == zone.attachmentValue }
                .associate { it.deviceId to ProximityAttachment(it.deviceId, it.payload) }
        // Insertion order is kept, so onChangeAction lists devices in the order they came near.
        val near = linkedMapOf<String, ProximityAttachment>()
        return estimoteMonitor.zoneBuilder()
                .forDeviceIds(devices.keys.toList())
                .inCustomRange(zone.desiredMeanTriggerDistance)
                .withOnEnterAction { deviceId ->
                    val attachment = devices.getValue(deviceId)
                    // If the same device enters twice without an exit, it replaces its entry, so
                    // the size does not grow and enter does not fire again.
                    near[deviceId] = attachment
                    // Only the first device to come near fires the zone's enter.
                    if (near.size == 1) zone.onEnterAction(attachment)
                    zone.onChangeAction(near.values.toList())
                    // Analytics are posted per device, so every device enter is reported even when
                    // the zone was already entered.
                    report(ProximityAnalyticsEvent.EventType.ENTER, deviceId, zone)
                }
                .withOnExitAction { deviceId ->
                    near.remove(deviceId)
                    // The zone's exit receives the attachment of the last device to leave.
                    if (near.isEmpty()) zone.onExitAction(devices.getValue(deviceId))
                    zone.onChangeAction(near.values.toList())
                    report(ProximityAnalyticsEvent.EventType.EXIT, deviceId, zone)
                }
                .withOnErrorAction(configuration.onErrorAction)
                .create()
    }

    /**
     * Returns at once when analytics are disabled. Otherwise it posts a single event, and the
     * result is watched only for errors.
     */
    private fun report(type: ProximityAnalyticsEvent.EventType, deviceId: String, zone: ProximityZone) {
        if (!configuration.analyticsEnabled) return
        // If the Android id lookup returns null, an empty string is sent in its place.
        val event = ProximityAnalyticsEvent(type, ProximityAnalyticsEvent.PacketType.ESTIMOTE_LOCATION, deviceId,
                zone.desiredMeanTriggerDistance, isInForeground(),
                Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                System.currentTimeMillis())
        analyticsCloud.postProximityAnalyticsEvents(listOf(event)).subscribe({}, configuration.onErrorAction)
    }

    /**
     * Reads this process's importance from ActivityManager. Values at or below
     * IMPORTANCE_FOREGROUND count as foreground, since lower importance numbers mean more
     * important processes.
     */
    private fun isInForeground(): Boolean {
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        return state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /**
     * The newest telemetry of each device, posted at the configured interval.
     */
    private fun reportTelemetry(deviceIds: Set<String>): Disposable {
        // Holds at most one packet per telemetry identifier; a newer packet replaces the older
        // one.
        val newest = ConcurrentHashMap<String, EstimoteTelemetryFull>()
        val launcher = bluetoothScanner.estimoteTelemetryFullScan()
        // The telemetry scan uses the same configured power mode as the monitor.
        val scan = when (configuration.scanPowerMode) {
            ScanPowerMode.LOW_LATENCY -> launcher.withLowLatencyPowerMode()
            ScanPowerMode.BALANCED -> launcher.withBalancedPowerMode()
            ScanPowerMode.LOW_POWER -> launcher.withLowPowerMode()
        }.withOnPacketFoundAction { telemetry ->
            if (deviceIds.any { it.startsWith(telemetry.identifier, ignoreCase = true) }) {
                // Stored when any monitored device id starts with the telemetry identifier,
                // ignoring case, so an identifier that is a prefix of a full device id still
                // matches.
                newest[telemetry.identifier] = telemetry
            }
        }.withOnScanErrorAction(configuration.onErrorAction).start()
        // On each tick, delivered on the main thread, posts every stored packet once, stamped with
        // the current time.
        val posting = Observable.interval(configuration.telemetryReportingIntervalValue, configuration.telemetryReportingIntervalUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    newest.values.forEach { analyticsCloud.postTelemetry(it, System.currentTimeMillis()).subscribe({}, configuration.onErrorAction) }
                    // Clearing after posting means a device that sends nothing during an interval
                    // posts nothing on the next tick.
                    newest.clear()
                }
        // Disposing the result cancels the interval and stops the scan together.
        return CompositeDisposable(posting, Disposables.fromAction { scan.stop() })
    }
}
