/*
 * Starts a low-power Bluetooth scan for Estimote location packets that fires a broadcast
 * PendingIntent carrying a prebuilt notification, which TriggerBroadcastReceiver then posts.
 * start() configures the scanner, builds that intent and wraps the returned ScanHandler into a
 * handler.
 */
package com.estimote.proximity_sdk.trigger

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

internal class NotificationProximityTrigger(
    private val context: Context,
    private val notification: Notification,
    private val notificationId: Int,
    private val notificationTag: String,
    private val pendingIntentFlag: Int
) : ProximityTrigger {

    /**
     * Fixed request code for getBroadcast; Android treats PendingIntents with an equal request
     * code and matching intent as one, so a later start() reuses the earlier one, or overwrites
     * its extras under FLAG_UPDATE_CURRENT.
     */
    private val REQUEST_CODE = 6473893

    override fun start(): ProximityTrigger.Handler {
        return EstimoteBluetoothScannerFactory(context)
            .triggerConfigurator
            .onEstimoteLocationDetected()
            .withLowPowerMode()
            .trigger(buildPendingIntent())
            .withOnlyOnFirstPacket()
            .start()
            .wrapIntoHandler()
    }

    private fun ScanHandler.wrapIntoHandler() = NotificationProximityTriggerHandler(this)

    private fun buildPendingIntent(): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            TriggerBroadcastReceiver.createIntent(context, notification, notificationId, notificationTag),
            pendingIntentFlag
        )
}
