/*
 * Builds a Dagger component from the given context, endpoint, SDK info and credentials, and
 * injects the location secure cloud into this factory while constructing it. Only cloudEndpoint is
 * read from cloudConfiguration. create hands back that injected instance, so repeated calls on one
 * factory return the same object.
 */
package com.estimote.cloud_plugin.secure

import android.content.Context

import com.estimote.cloud_plugin.secure.dagger.DaggerSecureCloudComponent
import com.estimote.cloud_plugin.secure.dagger.SecureCloudModule
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud

import javax.inject.Inject

class EstimoteSecureCloudFactory(applicationContext: Context,
                                 cloudConfiguration: CloudEndpointConfiguration,
                                 sdkInfo: CloudSdkInfo,
                                 cloudCredentials: CloudCredentials) {
    /**
     * Assigned by inject inside init; reading it before injection has run would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit internal var estimoteLocationSecureCloud: SecureCloud<ResolvedEstimoteLocation>

    init {
        DaggerSecureCloudComponent.builder()
                .secureCloudModule(SecureCloudModule(applicationContext,
                                                     cloudConfiguration.cloudEndpoint,
                                                     sdkInfo,
                                                     cloudCredentials))
                .build()
                .inject(this)
    }

    fun create(): SecureCloud<ResolvedEstimoteLocation> {
        return estimoteLocationSecureCloud
    }
}
