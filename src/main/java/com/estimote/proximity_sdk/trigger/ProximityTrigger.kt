package com.estimote.proximity_sdk.trigger

import com.estimote.internal_plugins_api.scanning.ScanHandler

/**
 * Something that happens once the device is near an Estimote beacon.
 */
interface ProximityTrigger {
    fun start(): Handler

    interface Handler {
        fun stop()
    }
}

internal class NotificationProximityTriggerHandler(private val scanHandler: ScanHandler) : ProximityTrigger.Handler {
    override fun stop() = scanHandler.stop()
}

internal class PendingIntentProximityTriggerHandler(private val scanHandler: ScanHandler) : ProximityTrigger.Handler {
    override fun stop() = scanHandler.stop()
}

/** Nothing was started. */
internal class DummyProximityTriggerHandler : ProximityTrigger.Handler {
    override fun stop() {}
}
