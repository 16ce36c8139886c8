/*
 * Dagger component, scoped with SecureCloudScope, that fills the factory's injected field from
 * SecureCloudModule.
 */
package com.estimote.cloud_plugin.secure.dagger

import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory

import dagger.Component

@SecureCloudScope
@Component(modules = [(SecureCloudModule::class)])
internal interface SecureCloudComponent {
    fun inject(secureCloudFactory: EstimoteSecureCloudFactory)
}
