/*
 * Declares the injector that fills a ProximityObserverBuilder, in two scoped variants that share
 * the observer module and differ only in which monitor module supplies the scanner and the
 * monitor.
 */
package com.estimote.proximity_sdk.dagger

import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder
import dagger.Component

internal interface ProximityObserverComponent {
    fun inject(proximityObserverBuilder: ProximityObserverBuilder)
}

@ProximityObserverScope
@Component(modules = [ProximityObserverModule::class, SecureMonitorModule::class])
internal interface SecureProximityObserverComponent : ProximityObserverComponent

@ProximityObserverScope
@Component(modules = [ProximityObserverModule::class, SimpleMonitorModule::class])
internal interface SimpleProximityObserverComponent : ProximityObserverComponent
