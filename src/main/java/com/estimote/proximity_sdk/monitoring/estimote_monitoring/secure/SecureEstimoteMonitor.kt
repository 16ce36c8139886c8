/*
 * Runs monitoring use cases against Estimote locations taken from two Bluetooth scans running at
 * once. Secure packets are turned into locations by SecurePacketResolver, and plain location
 * packets are used as they arrive. start() builds the secure scan, resolves it, merges in the
 * plain scan, shares the result and passes it to every use case added so far. Zones are kept as in
 * the plain monitor, with each identifier stored as one use case, and a single handler disposes
 * all runs together.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.secure.SecurePacketResolver
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class SecureEstimoteMonitor(
        private val bluetoothScanner: BluetoothScanner,
        private val securePacketResolver: SecurePacketResolver<EstimoteLocation>,
        private val monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
        private var scanPowerMode: ScanPowerMode
) : EstimoteMonitor {

    /**
     * Only addMonitoringZone appends here, and start() reads the current contents, so a zone added
     * after start() is not run by the handler it returned.
     */
    private var monitoringUseCases = mutableListOf<MonitoringUseCase<EstimoteLocation>>()

    override fun addMonitoringZone(zone: MonitoringZone<String>) = this.apply {
        // A zone with two identifiers adds two use cases with the same formula and callbacks, and
        // a zone with no identifiers adds nothing.
        zone.identifiers.forEach { id ->
            monitoringUseCases += monitoringUseCaseFactory.create(
                    id,
                    zone.thresholdFormula,
                    zone.onEnterAction,
                    zone.onExitAction,
                    zone.onErrorAction)
        }
    }

    override fun addMonitoringZones(vararg zones: MonitoringZone<String>) = this.apply {
        zones.forEach { this.addMonitoringZone(it) }
    }

    override fun addMonitoringZones(zones: List<MonitoringZone<String>>) = this.apply {
        zones.forEach { this.addMonitoringZone(it) }
    }

    override fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder = EstimoteMonitoringZone.ModeBuilder()

    /**
     * Resolving comes before the merge because it applies only to the secure stream, since the
     * plain scan already emits EstimoteLocation. share() comes after the merge, so all use cases
     * reuse one subscription to the combined stream.
     */
    override fun start(): EstimoteMonitor.Handler =
            startEstimoteSecureScanResolving()
                    .applyMergeWithLocationScan()
                    .share()
                    .runAllUseCasesAndCreateHandlerToDisposeThemAtOnce()

    /**
     * Scans for Secure Estimote packets and resolves their location through
     * [SecurePacketResolver]
     */
    private fun startEstimoteSecureScanResolving(): Observable<EstimoteLocation> {
        val scanObservable = Observable.create<EstimoteSecure> { emitter ->
            val scanHandler = bluetoothScanner.estimoteSecureScan()
                    .applyScanPowerMode()
                    .withOnPacketFoundAction { emitter.onNext(it) }
                    .withOnScanErrorAction { emitter.onError(it) }
                    .start()

            // Disposal stops this scan, and until then every raw secure packet is passed on to the
            // resolver.
            emitter.setCancellable { scanHandler.stop() }
        }

        // The resolver receives the whole raw stream and returns the location stream that start()
        // merges.
        return securePacketResolver.resolveEstimoteLocation(scanObservable)
    }

    /**
     * Merges this [Observable] with the one emitted by the regular
     * [EstimoteLocation] scan
     */
    private fun Observable<EstimoteLocation>.applyMergeWithLocationScan(): Observable<EstimoteLocation> =
            mergeWith(
                    Observable.create<EstimoteLocation> { emitter ->
                        val scanHandler = bluetoothScanner.estimoteLocationScan()
                                .applyScanPowerMode()
                                .withOnPacketFoundAction { emitter.onNext(it) }
                                .withOnScanErrorAction { emitter.onError(it) }
                                .start()

                        // This cancellable stops the plain scan. mergeWith ends the merged stream
                        // on the first error from either source, so a scan error on one side also
                        // disposes the other.
                        emitter.setCancellable { scanHandler.stop() }
                    }
            )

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

    /**
     * This overload exists because the secure launcher is a separate type. It reads the same
     * scanPowerMode as the location overload, so both scans share one power setting.
     */
    private fun BluetoothScanner.EstimoteSecureScannerScanLauncher.applyScanPowerMode(): BluetoothScanner.ScannerScanLauncher<EstimoteSecure> = when (scanPowerMode) {
        ScanPowerMode.LOW_LATENCY -> withLowLatencyPowerMode()
        ScanPowerMode.BALANCED -> withBalancedPowerMode()
        ScanPowerMode.LOW_POWER -> withLowPowerMode()
    }
}
