/*
 * Runs the monitoring algorithm for one device identifier over a stream of scanned locations.
 * Packets become distances, distances become monitoring states, and state changes become enter or
 * exit callbacks. The private extension functions are the stages of a single RxJava chain
 * assembled in run, and their order there is the order in which data flows. The state-change
 * observer is the only state carried between events, and it is consulted once more when the
 * returned Disposable is disposed.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.exception.UnableToDetectMonitoringStateException
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.distance.FsplDistanceCalculator
import com.estimote.proximity_sdk.monitoring.state.MonitoringState
import com.estimote.proximity_sdk.monitoring.state.MonitoringStateChange
import com.estimote.proximity_sdk.monitoring.state.MonitoringStateChangeObserver
import com.estimote.proximity_sdk.monitoring.state.MonitoringStateObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal class EstimoteMonitoringUseCase(private val identifier: String,
                                         private val onEnterAction: (identifier: String) -> Unit,
                                         private val onExitAction: (identifier: String) -> Unit,
                                         private val onErrorAction: (throwable: Throwable) -> Unit,
                                         private val fsplDistanceCalculator: FsplDistanceCalculator,
                                         private val stateObserver: MonitoringStateObserver,
                                         private val stateChangeObserver: MonitoringStateChangeObserver,
                                         private val exitTimeoutValue: Long,
                                         private val exitTimeoutUnit: TimeUnit) : MonitoringUseCase<EstimoteLocation> {

    /**
     * Lets real distance readings and silence timeouts travel through the same stream, so the
     * state stage can handle both in one place.
     */
    private sealed class Event {
        data class ScanEvent(val distance: Double) : Event()
        class TimeoutEvent : Event()
    }

    override fun run(scan: Observable<EstimoteLocation>): Disposable {
        /**
         * Below we can see RxJava chain used to apply Estimote Monitoring algorithm.
         * It goes like this:
         *    scan - (filter packets by id) - device packets
         *    - calculate distance
         *    - emit timeout if no new events
         *    - recognize monitoring state for distance
         *    - count monitoring state changes
         *    - invoke onError if unable to guarantee exit event when user is still inside the zone
         *    - notify on Main Thread
         *    - invoke actions in case of monitoring state change
         */
        return scan
                .filterPacketsMatchingMonitoringId()
                .calculateDistance()
                .emitTimeoutEventWhenNoDataScanned()
                .calculateNewStateForDistance()
                .calculateStateChange()
                .executeInBackground()
                .notifyOnMainThread()
                .invokeOnErrorWhenMonitoringIsStoppedInside()
                .invokeActionsIfThereIsStateChange()
    }

    /**
     * The device id comparison ignores case, so a packet with id "ABC123" matches identifier
     * "abc123".
     */
    private fun Observable<EstimoteLocation>.filterPacketsMatchingMonitoringId() =
            filter { estimoteLocation -> estimoteLocation.deviceId.compareTo(identifier, true) == 0 }

    private fun Observable<EstimoteLocation>.calculateDistance() = map { estimoteLocation ->
        fsplDistanceCalculator.calculateDistance(estimoteLocation.rssi, estimoteLocation.measuredPower)
    }

    /**
     * A timeout is judged as if the device were at the largest representable distance, so silence
     * is evaluated like being as far away as possible.
     */
    private fun Observable<Event>.calculateNewStateForDistance() = map { event ->
        when (event) {
            is Event.ScanEvent -> stateObserver.stateForDistance(event.distance)
            is Event.TimeoutEvent -> stateObserver.stateForDistance(Double.MAX_VALUE)
        }
    }

    /**
     * share() makes both branches use one upstream subscription. The debounce branch emits only
     * after no distance has arrived for the exit timeout: with 10 seconds and readings at 0 s and
     * 3 s, a TimeoutEvent follows at 13 s, while every reading still passes through as a
     * ScanEvent. Errors on the timer branch are dropped, so only the scan branch forwards
     * failures.
     */
    private fun Observable<Double>.emitTimeoutEventWhenNoDataScanned() =
            share().let { observable ->
                observable.map { Event.ScanEvent(it) as Event }
                        .mergeWith(
                                observable.debounce(exitTimeoutValue, exitTimeoutUnit)
                                        .map { Event.TimeoutEvent() as Event }
                                        .onErrorResumeNext(Observable.empty())
                        )
            }

    private fun Observable<MonitoringState>.calculateStateChange() = map {
        stateChangeObserver.getChangeForNewState(it)
    }

    /**
     * Runs when the Disposable returned by run is disposed. If feeding OUTSIDE would produce
     * EXITED, the user was last inside, and the caller is told through onErrorAction rather than
     * through the stream, since the stream is being disposed.
     */
    private fun Observable<MonitoringStateChange>.invokeOnErrorWhenMonitoringIsStoppedInside() = doOnDispose {
        // Check if user was INSIDE monitoring zone before disposing monitoring
        // To be sure about the situation, check for change to OUTSIDE state with new state equal to EXITED
        if (stateChangeObserver.getChangeForNewState(MonitoringState.OUTSIDE)
                == MonitoringStateChange.EXITED) {
            onErrorAction(UnableToDetectMonitoringStateException(identifier,
                    "Monitoring stopped while being inside one of the zones. From now on it is impossible to tell when the user exits the zone. You should handle this case properly in your App logic."))
        }
    }

    /**
     * This is the terminal stage whose Disposable run returns. An error from upstream ends
     * monitoring and is handed to onErrorAction. NO_CHANGE triggers nothing, so callbacks fire
     * only on transitions.
     */
    private fun Observable<MonitoringStateChange>.invokeActionsIfThereIsStateChange() =
            subscribe({
                when (it) {
                    MonitoringStateChange.ENTERED -> onEnterAction(identifier)
                    MonitoringStateChange.EXITED -> onExitAction(identifier)
                    MonitoringStateChange.NO_CHANGE -> {
                    }
                }
            }, {
                onErrorAction(it)
            })


    /**
     * subscribeOn affects the upstream subscription wherever it sits in the chain, so the scanning
     * work for this use case is subscribed on the io scheduler.
     */
    private fun <T> Observable<T>.executeInBackground() = subscribeOn(Schedulers.io())

    /**
     * The enter, exit and error callbacks of the subscriber below receive their items on the
     * Android main thread.
     */
    private fun <T> Observable<T>.notifyOnMainThread() = observeOn(AndroidSchedulers.mainThread())
}
