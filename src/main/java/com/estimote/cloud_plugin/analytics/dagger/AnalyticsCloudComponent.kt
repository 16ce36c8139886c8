/*
 * Dagger component whose graph comes from AnalyticsCloudModule, with bindings held in
 * AnalyticsCloudScope, and which fills the factory's injected fields.
 */
package com.estimote.cloud_plugin.analytics.dagger

import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory

import dagger.Component

@AnalyticsCloudScope
@Component(modules = [AnalyticsCloudModule::class])
interface AnalyticsCloudComponent {
    fun inject(estimoteAnalyticsCloudFactory: EstimoteAnalyticsCloudFactory)
}
