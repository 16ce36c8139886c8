package com.estimote.proximity_sdk.trigger

import android.os.Build
import com.wafel.skald.api.createLogger

/**
 * No-op trigger returned on devices below Android API 26.
 * Starting it only logs a warning and returns a handler that does nothing.
 */
internal class DummyProximityTrigger : ProximityTrigger {

    private val logger = createLogger(javaClass)

    override fun start(): ProximityTrigger.Handler {
        // This warning is logged on every start call, and no scan runs, so nothing is ever
        // detected.
        logger.warn("ProximityTrigger is only supported on devices with Android API 26 or greater. Current API = ${Build.VERSION.SDK_INT}")
        return DummyProximityTriggerHandler()
    }
}
