/*
 * Builds the objects for the management cloud from four constructor values: the app context, the
 * cloud endpoint, the SDK info and the credentials. The chain runs from device info through the
 * user agent provider, and from CloudApiFactory to the REST interface and then to the
 * ManagementCloud that wraps it. Each provider is marked ManagementCloudScope, so one component
 * instance reuses a single object per type. GsonFactory and CloudApiFactory arrive as parameters,
 * so the graph must be able to supply them from elsewhere.
 */
package com.estimote.cloud_plugin.management.internal.dagger

import android.content.Context

import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.cloud_plugin.management.internal.EstimoteManagementCloud
import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

@Module
class ManagementCloudModule(
    private val appContext: Context,
    private val cloudEndpoint: String,
    private val cloudSdkInfo: CloudSdkInfo,
    private val cloudCredentials: CloudCredentials) {

    @ManagementCloudScope
    @Provides
    internal fun provideCloudCredentials(): CloudCredentials =
        cloudCredentials

    @ManagementCloudScope
    @Provides
    internal fun provideSharedPreferencesProvider(): SharedPreferencesProvider =
        SharedPreferencesProvider(appContext)

    /**
     * The Gson instance comes from GsonFactory, so any custom type adapters must be registered
     * there and not here.
     */
    @ManagementCloudScope
    @Provides
    internal fun provideGson(gsonFactory: GsonFactory): Gson =
        gsonFactory.createGson()

    @ManagementCloudScope
    @Provides
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider =
        CommonDeviceGeneralInfoProvider()

    /**
     * Device info is read once, using the app context, when it is first requested. Because of the
     * scope, the same value then feeds every consumer, including the user agent.
     */
    @ManagementCloudScope
    @Provides
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider): DeviceGeneralInfo =
        generalInfoProvider.provideGeneralInfo(appContext)

    /**
     * The user agent is formed from the SDK info passed to this module and the device info
     * provided above.
     */
    @ManagementCloudScope
    @Provides
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo): CloudUserAgentProvider =
        CloudUserAgentProvider(cloudSdkInfo, generalInfo)

    /**
     * Builds the REST interface for cloudEndpoint by handing the interface class to
     * CloudApiFactory.
     */
    @ManagementCloudScope
    @Provides
    internal fun provideCloudRestApi(cloudApiFactory: CloudApiFactory):
            ManagementCloudRestApi = cloudApiFactory.createRestApiFactory(cloudEndpoint, ManagementCloudRestApi::class.java)

    /**
     * ManagementCloud depends only on the REST interface, so it is the end of this provider chain.
     */
    @ManagementCloudScope
    @Provides
    internal fun provideCloudManager(restApiManagement: ManagementCloudRestApi): ManagementCloud =
        EstimoteManagementCloud(restApiManagement)

}
