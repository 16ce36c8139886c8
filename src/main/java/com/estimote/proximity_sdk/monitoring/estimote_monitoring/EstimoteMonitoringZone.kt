/*
 * Holds one monitored zone and the builder that makes it. The builder starts with no devices, a
 * mean trigger distance of 1.0 and do-nothing actions. Each setter replaces one part, and create()
 * passes the current parts to a new zone. An enum of scan power modes sits alongside.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.monitoring.MonitoringZone

/**
 * A zone of Estimote devices by their ids.
 */
class EstimoteMonitoringZone private constructor(
        override val identifiers: List<String>,
        override val thresholdFormula: MonitoringThresholdFormula,
        override val onEnterAction: (identifier: String) -> Unit,
        override val onExitAction: (identifier: String) -> Unit,
        override val onErrorAction: (throwable: Throwable) -> Unit) : MonitoringZone<String> {

    /** Builds a zone: its devices, its range, its actions. */
    class ModeBuilder {
        private var identifiers = emptyList<String>()
        /**
         * With 1.0, the lower threshold is 0.75 and the upper is 1.25.
         */
        private var thresholdFormula = MonitoringThresholdFormula(1.0)
        private var onEnterAction: (String) -> Unit = {}
        private var onExitAction: (String) -> Unit = {}
        private var onErrorAction: (Throwable) -> Unit = {}

        /**
         * Each setter returns the builder so calls chain, and calling one again replaces the
         * earlier value.
         */
        fun forDeviceIds(identifiers: List<String>) = apply { this.identifiers = identifiers }
        /**
         * Replaces the whole formula; for example, 2.0 gives thresholds of 1.5 and 2.5.
         */
        fun inCustomRange(desiredMeanTriggerDistance: Double) = apply { thresholdFormula = MonitoringThresholdFormula(desiredMeanTriggerDistance) }
        fun withOnEnterAction(action: (String) -> Unit) = apply { onEnterAction = action }
        fun withOnExitAction(action: (String) -> Unit) = apply { onExitAction = action }
        fun withOnErrorAction(action: (Throwable) -> Unit) = apply { onErrorAction = action }

        /**
         * Can be called more than once; each call makes a new zone from the current values.
         */
        fun create() = EstimoteMonitoringZone(identifiers, thresholdFormula, onEnterAction, onExitAction, onErrorAction)
    }
}

/** How often the scan listens, against how much battery it takes. */
enum class ScanPowerMode {
    LOW_LATENCY,
    BALANCED,
    LOW_POWER
}
