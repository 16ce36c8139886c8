/*
 * Builds the proximity cloud through a Dagger component. The init block creates the module from
 * the context, the endpoint taken from the configuration, the SDK info and the credentials. It
 * then injects proximityCloud into this factory. create() returns that injected instance, so
 * repeated calls on one factory return the same object.
 */
package com.estimote.cloud_plugin.proximity

import android.content.Context

import com.estimote.cloud_plugin.proximity.dagger.DaggerProximityCloudComponent
import com.estimote.cloud_plugin.proximity.dagger.ProximityCloudModule
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud

import javax.inject.Inject

class EstimoteProximityCloudFactory(
        applicationContext: Context,
        cloudConfiguration: CloudEndpointConfiguration,
        sdkInfo: CloudSdkInfo,
        cloudCredentials: CloudCredentials) {

    /**
     * This field is assigned during construction by inject(this), before create() can be called.
     */
    @Inject
    internal lateinit var proximityCloud: ProximityCloud

    init {
        DaggerProximityCloudComponent.builder()
                .proximityCloudModule(ProximityCloudModule(applicationContext, cloudConfiguration.cloudEndpoint, sdkInfo, cloudCredentials))
                .build().inject(this)
    }

    fun create() = proximityCloud
}
