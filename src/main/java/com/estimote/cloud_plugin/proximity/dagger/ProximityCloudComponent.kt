/*
 * Dagger generates this component's implementation, which fills an EstimoteProximityCloudFactory's
 * injected members from ProximityCloudModule under ProximityCloudScope.
 */
package com.estimote.cloud_plugin.proximity.dagger

import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory
import dagger.Component

@ProximityCloudScope
@Component(modules = [ProximityCloudModule::class])
interface ProximityCloudComponent {
    fun inject(estimoteProximityCloudFactory: EstimoteProximityCloudFactory)
}
