/*
 * Holds one process-wide component and picks its variant, secure or simple monitoring, from the
 * configuration flag. create() must run before injectInTo(); otherwise reading the lateinit
 * component throws UninitializedPropertyAccessException. Each create() replaces the previous
 * component, so later injections use the newest configuration and its freshly cached objects.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration

/**
 * The object graph of the observer being built: create() makes it for the configuration (with or
 * without Estimote Secure monitoring), injectInTo() hands its observer to the builder.
 */
internal object Dagger {
    /**
     * Written only by create(); no earlier component is kept once this is replaced.
     */
    private lateinit var component: ProximityObserverComponent

    fun create(applicationContext: Context, cloudCredentials: CloudCredentials, configuration: ProximityObserverConfiguration) {
        // One module serves both branches, so the cloud clients and the observer are wired the
        // same way either way.
        val observerModule = ProximityObserverModule(applicationContext, cloudCredentials, configuration)
        // Only the monitor module differs. The secure branch also wires a secure packet resolver
        // into the EstimoteMonitor, and the simple one does not.
        component = if (configuration.estimoteSecureMonitoringEnabled) {
            DaggerSecureProximityObserverComponent.builder()
                    .proximityObserverModule(observerModule)
                    .secureMonitorModule(SecureMonitorModule(applicationContext, configuration))
                    .build()
        } else {
            DaggerSimpleProximityObserverComponent.builder()
                    .proximityObserverModule(observerModule)
                    .simpleMonitorModule(SimpleMonitorModule(applicationContext, configuration))
                    .build()
        }
    }

    /**
     * Fails if create() has never run. Otherwise it uses whichever component the last create()
     * built.
     */
    fun injectInTo(proximityObserverBuilder: ProximityObserverBuilder) = component.inject(proximityObserverBuilder)
}
