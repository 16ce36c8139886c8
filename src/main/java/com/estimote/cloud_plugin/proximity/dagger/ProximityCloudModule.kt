/*
 * Dagger module that turns four constructor inputs (app context, endpoint, SDK info and
 * credentials) into the proximity cloud graph. Device info comes from
 * CommonDeviceGeneralInfoProvider using the app context, and it feeds CloudUserAgentProvider
 * together with sdkInfo. CloudApiFactory builds the ProximityCloudRestApi for cloudEndpoint, which
 * backs EstimoteProximityCloud. Every binding carries ProximityCloudScope, so each is built once
 * per component and reused.
 */
package com.estimote.cloud_plugin.proximity.dagger

import android.content.Context
import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloud
import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
class ProximityCloudModule(
    private val appContext: Context,
    private val cloudEndpoint: String,
    private val sdkInfo: CloudSdkInfo,
    private val cloudCredentials: CloudCredentials
) {

    @ProximityCloudScope
    @Provides
    internal fun provideCloudCredentials(): CloudCredentials = cloudCredentials

    @ProximityCloudScope
    @Provides
    internal fun provideSharedPreferencesProvider(): SharedPreferencesProvider = SharedPreferencesProvider(appContext)

    @ProximityCloudScope
    @Provides
    internal fun provideGson(gsonFactory: GsonFactory): Gson = gsonFactory.createGson()

    @ProximityCloudScope
    @Provides
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider = CommonDeviceGeneralInfoProvider()

    @ProximityCloudScope
    @Provides
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider): DeviceGeneralInfo =
        generalInfoProvider.provideGeneralInfo(appContext)

    @ProximityCloudScope
    @Provides
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo): CloudUserAgentProvider =
        CloudUserAgentProvider(sdkInfo, generalInfo)

    @ProximityCloudScope
    @Provides
    internal fun provideCloudRestApi(cloudApiFactory: CloudApiFactory): ProximityCloudRestApi =
        cloudApiFactory.createRestApiFactory(cloudEndpoint, ProximityCloudRestApi::class.java)

    @ProximityCloudScope
    @Provides
    internal fun provideProximityCloud(restApi: ProximityCloudRestApi): ProximityCloud = EstimoteProximityCloud(restApi)
}
