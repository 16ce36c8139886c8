/*
 * Builds one EstimoteMonitoringUseCase per monitored identifier, and the only thing shared between
 * them is the exit timeout given at construction. Each call gets its own distance calculator, a
 * state observer built from the formula's lower and upper distance thresholds, and a fresh
 * state-change observer. As a result, the remembered state of one zone never carries over into
 * another.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.distance.FsplDistanceCalculator
import com.estimote.proximity_sdk.monitoring.state.MonitoringStateChangeObserver
import com.estimote.proximity_sdk.monitoring.state.MonitoringStateObserver

import java.util.concurrent.TimeUnit

internal class EstimoteMonitoringUseCaseFactory(private val exitTimeoutValue: Long,
                                                private val exitTimeoutUnit: TimeUnit) :
        MonitoringUseCaseFactory<String, EstimoteLocation> {

    /**
     * The callbacks are passed through unchanged, and the use case invokes them with this same
     * identifier.
     */
    override fun create(identifier: String,
                        thresholdFormula: MonitoringThresholdFormula,
                        onEnterAction: (identifier: String) -> Unit,
                        onExitAction: (identifier: String) -> Unit,
                        onErrorAction: (throwable: Throwable) -> Unit) =
            EstimoteMonitoringUseCase(
                    identifier,
                    onEnterAction,
                    onExitAction,
                    onErrorAction,
                    FsplDistanceCalculator(),
                    MonitoringStateObserver(
                            thresholdFormula.lowerDistanceThreshold,
                            thresholdFormula.upperDistanceThreshold
                    ),
                    MonitoringStateChangeObserver(),
                    exitTimeoutValue,
                    exitTimeoutUnit
            )
}
