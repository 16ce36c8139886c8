/*
 * Turns monitoring zones into monitoring use cases and runs them against one shared Bluetooth scan
 * of Estimote location packets. Each zone identifier becomes its own use case, and start() hands
 * the shared scan to every use case collected so far. The returned handler holds all their
 * disposables, so disposing it ends every run at once.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.MonitoringZone

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class SimpleEstimoteMonitor(
        private val bluetoothScanner: BluetoothScanner,
        private val monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
        private var scanPowerMode: ScanPowerMode
) : EstimoteMonitor {

    /**
     * Only addMonitoringZone fills this list, and start() reads it as it is at that moment, so
     * zones added after start() are not part of the returned handler.
     */
    private var monitoringUseCases = mutableListOf<MonitoringUseCase<EstimoteLocation>>()

    override fun addMonitoringZone(zone: MonitoringZone<String>) = this.apply {
        // A zone with three identifiers adds three use cases that share its formula and actions,
        // and a zone with no identifiers adds none.
        zone.identifiers.forEach { id ->
            monitoringUseCases += monitoringUseCaseFactory.create(
                    id,
                    zone.thresholdFormula,
                    zone.onEnterAction,
                    zone.onExitAction,
                    zone.onErrorAction
            )
        }
    }

    override fun addMonitoringZones(vararg zones: MonitoringZone<String>) = this.apply {
        zones.forEach { this.addMonitoringZone(it) }
    }

    override fun addMonitoringZones(zones: List<MonitoringZone<String>>) = this.apply {
        zones.forEach { this.addMonitoringZone(it) }
    }

    override fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder = EstimoteMonitoringZone.ModeBuilder()

    override fun start(): EstimoteMonitor.Handler {
        // share() lets every use case reuse a single upstream scan rather than each subscription
        // starting its own Bluetooth scan.
        val scanObservable = startEstimoteLocationScan(bluetoothScanner).share()
        return scanObservable.runAllUseCasesAndCreateHandlerToDisposeThemAtOnce()
    }

    private fun startEstimoteLocationScan(scanner: BluetoothScanner): Observable<EstimoteLocation> {
        return Observable.create<EstimoteLocation> { emitter ->
            val scanHandler = scanner.estimoteLocationScan()
                    .applyScanPowerMode()
                    .withOnPacketFoundAction { emitter.onNext(it) }
                    .withOnScanErrorAction { emitter.onError(it) }
                    .start()

            // Disposing the subscription stops the scanner, while its packets and errors reach
            // subscribers as onNext and onError.
            emitter.setCancellable { scanHandler.stop() }
        }
    }

    private fun Observable<EstimoteLocation>.runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(): EstimoteMonitor.Handler {
        // With no use cases the handler wraps an empty CompositeDisposable.
        return monitoringUseCases.fold(CompositeDisposable()) { disposable, muc ->
            disposable.add(muc.run(this))
            disposable
        }.let { EstimoteMonitor.Handler(it) }
    }

    private fun BluetoothScanner.EstimoteLocationScannerScanLauncher.applyScanPowerMode(): BluetoothScanner.ScannerScanLauncher<EstimoteLocation> = when (scanPowerMode) {
        ScanPowerMode.LOW_LATENCY -> withLowLatencyPowerMode()
        ScanPowerMode.BALANCED -> withBalancedPowerMode()
        ScanPowerMode.LOW_POWER -> withLowPowerMode()
    }
}
