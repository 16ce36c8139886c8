/*
 * Uses the same scan setup as the notification trigger, but fires the caller's own PendingIntent
 * when Estimote location packets are detected, so all handling is left to whatever that intent
 * targets.
 */
package com.estimote.proximity_sdk.trigger

import android.app.PendingIntent
import android.content.Context
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

internal class PendingIntentProximityTrigger(
    private val applicationContext: Context,
    private val pendingIntent: PendingIntent
) : ProximityTrigger {

    override fun start(): ProximityTrigger.Handler {
        return EstimoteBluetoothScannerFactory(applicationContext)
            .triggerConfigurator
            .onEstimoteLocationDetected()
            .withLowPowerMode()
            .trigger(pendingIntent)
            .withOnlyOnFirstPacket()
            .start()
            .wrapIntoHandler()
    }

    /**
     * Wraps the ScanHandler from start() so callers get a ProximityTrigger.Handler rather than the
     * scanner's own type.
     */
    private fun ScanHandler.wrapIntoHandler() = PendingIntentProximityTriggerHandler(this)
}
