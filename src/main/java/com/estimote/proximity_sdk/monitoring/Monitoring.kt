package com.estimote.proximity_sdk.monitoring

import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringZone
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Watches zones of Estimote devices and tells when the user enters and leaves them.
 */
interface EstimoteMonitor {
    fun addMonitoringZone(zone: MonitoringZone<String>): EstimoteMonitor
    fun addMonitoringZones(vararg zones: MonitoringZone<String>): EstimoteMonitor
    fun addMonitoringZones(zones: List<MonitoringZone<String>>): EstimoteMonitor
    fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder
    fun start(): Handler

    /** Stops every use case that start() ran. */
    class Handler(private val disposable: Disposable) {
        fun stop() = disposable.dispose()
    }
}

/** The enter/exit algorithm for one identifier, run on a stream of packets. */
interface MonitoringUseCase<T> {
    fun run(scan: Observable<T>): Disposable
}

interface MonitoringUseCaseFactory<I, T> {
    fun create(identifier: I,
               thresholdFormula: MonitoringThresholdFormula,
               onEnterAction: (identifier: I) -> Unit,
               onExitAction: (identifier: I) -> Unit,
               onErrorAction: (throwable: Throwable) -> Unit): MonitoringUseCase<T>
}

/** The identifiers to watch, the distances that count as inside, and the actions. */
interface MonitoringZone<I> {
    val identifiers: List<I>
    val thresholdFormula: MonitoringThresholdFormula
    val onEnterAction: (identifier: I) -> Unit
    val onExitAction: (identifier: I) -> Unit
    val onErrorAction: (throwable: Throwable) -> Unit
}

/**
 * The distances around a desired mean trigger distance: nearer than the lower one is inside,
 * farther than the upper one is outside, and in between the state stays as it was, so that a
 * noisy distance near the mean does not flip it.
 */
class MonitoringThresholdFormula(desiredMeanTriggerDistance: Double) {
    val lowerDistanceThreshold = desiredMeanTriggerDistance * 0.75
    val upperDistanceThreshold = desiredMeanTriggerDistance * 1.25
}
