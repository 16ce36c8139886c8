/*
 * Builds an AnalyticsCloud by creating a new Dagger component from the given context, endpoint,
 * SDK info and credentials. It injects the component into this factory and returns the injected
 * field.
 */
package com.estimote.cloud_plugin.analytics

import android.content.Context

import com.estimote.cloud_plugin.analytics.dagger.AnalyticsCloudModule
import com.estimote.cloud_plugin.analytics.dagger.DaggerAnalyticsCloudComponent
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud

import javax.inject.Inject

class EstimoteAnalyticsCloudFactory {

    /**
     * Set only by the inject call in create; reading it before create runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var analyticsCloud: AnalyticsCloud

    fun create(
        applicationContext: Context,
        cloudConfiguration: CloudEndpointConfiguration,
        sdkInfo: CloudSdkInfo,
        cloudCredentials: CloudCredentials
    ): AnalyticsCloud {
        // Every call builds a fresh component, so scoped objects are not shared between calls and
        // the field holds only the latest instance.
        DaggerAnalyticsCloudComponent.builder()
            .analyticsCloudModule(
                AnalyticsCloudModule(
                    applicationContext,
                    cloudConfiguration.cloudEndpoint,
                    sdkInfo,
                    cloudCredentials
                )
            ).build()
            .inject(this)

        return analyticsCloud
    }
}
