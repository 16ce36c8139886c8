/*
 * Dagger module supplying the graph behind the secure cloud. It exposes its constructor arguments
 * and derives Gson, device information, a user agent provider, the REST API and finally
 * EstimoteLocationSecureCloud from them. Every provider here is marked SecureCloudScope, so within
 * one component each object is created once and then shared. Device data flows from
 * DeviceGeneralInfoProvider through DeviceGeneralInfo into CloudUserAgentProvider. GsonFactory and
 * CloudApiFactory arrive as parameters and are not provided by any method in this module.
 */
package com.estimote.cloud_plugin.secure.dagger

import android.content.Context

import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureCloud
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

@Module
internal class SecureCloudModule(private val appContext: Context,
                                 private val cloudEndpoint: String,
                                 private val sdkInfo: CloudSdkInfo,
                                 private val cloudCredentials: CloudCredentials) {

    /**
     * Exposes the caller's credentials to the graph unchanged.
     */
    @SecureCloudScope
    @Provides
    internal fun provideCloudCredentials(): CloudCredentials = cloudCredentials

    @SecureCloudScope
    @Provides
    internal fun provideSharedPreferencesProvider(): SharedPreferencesProvider {
        return SharedPreferencesProvider(appContext)
    }

    @SecureCloudScope
    @Provides
    internal fun provideGson(gsonFactory: GsonFactory): Gson {
        return gsonFactory.createGson()
    }

    @SecureCloudScope
    @Provides
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider {
        return CommonDeviceGeneralInfoProvider()
    }

    @SecureCloudScope
    @Provides
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider): DeviceGeneralInfo {
        // Reads device information using the application context; because of the scope, this runs
        // once per component.
        return generalInfoProvider.provideGeneralInfo(appContext)
    }

    @SecureCloudScope
    @Provides
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo): CloudUserAgentProvider {
        return CloudUserAgentProvider(sdkInfo, generalInfo)
    }

    @SecureCloudScope
    @Provides
    internal fun provideCloudRestApi(
            cloudApiFactory: CloudApiFactory
    ): SecureCloudRestApi {
        // Creates an implementation of SecureCloudRestApi for the configured endpoint through
        // CloudApiFactory, using its variant without cookie authorization.
        return cloudApiFactory.createRestApiFactoryWithNoCookieAuthorization(
                cloudEndpoint,
                SecureCloudRestApi::class.java)
    }

    @SecureCloudScope
    @Provides
    internal fun provideSecureCloud(
            restApi: SecureCloudRestApi
    ): SecureCloud<ResolvedEstimoteLocation> {
        // This is the only binding here for SecureCloud<ResolvedEstimoteLocation>, and it is what
        // the factory's injected field receives.
        return EstimoteLocationSecureCloud(restApi)
    }
}
