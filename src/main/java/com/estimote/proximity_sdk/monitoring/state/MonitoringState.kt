package com.estimote.proximity_sdk.monitoring.state

enum class MonitoringState {
    INSIDE,
    OUTSIDE
}

enum class MonitoringStateChange {
    ENTERED,
    EXITED,
    NO_CHANGE
}

/**
 * The state for a distance, with the thresholds' hysteresis: nearer than the lower threshold is
 * inside, farther than the upper one outside, in between the last state. It starts outside.
 */
class MonitoringStateObserver(private val lowerDistanceThreshold: Double, private val upperDistanceThreshold: Double) {
    private var state = MonitoringState.OUTSIDE

    fun stateForDistance(distance: Double): MonitoringState {
        if (distance < lowerDistanceThreshold) {
            state = MonitoringState.INSIDE
        } else if (distance > upperDistanceThreshold) {
            state = MonitoringState.OUTSIDE
        }
        return state
    }
}

/**
 * The change that a new state makes against the last one given; it starts outside.
 */
class MonitoringStateChangeObserver {
    private var lastState = MonitoringState.OUTSIDE

    fun getChangeForNewState(state: MonitoringState): MonitoringStateChange {
        val change = when {
            state == lastState -> MonitoringStateChange.NO_CHANGE
            state == MonitoringState.INSIDE -> MonitoringStateChange.ENTERED
            else -> MonitoringStateChange.EXITED
        }
        lastState = state
        return change
    }
}
