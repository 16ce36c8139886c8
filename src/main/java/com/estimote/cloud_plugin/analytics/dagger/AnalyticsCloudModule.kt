/*
 * Supplies the analytics cloud dependency graph from the values the factory passes to its
 * constructor. The context yields device info, which joins the SDK info in the user agent
 * provider. The endpoint is used to build the REST API, and that API is wrapped in
 * EstimoteAnalyticsCloud. Every binding is scoped, so one component creates each object only once.
 */
package com.estimote.cloud_plugin.analytics.dagger

import android.content.Context

import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloud
import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi
import com.estimote.cloud_plugin.common.CloudApiFactory
import com.estimote.cloud_plugin.common.CloudUserAgentProvider
import com.estimote.cloud_plugin.common.CommonDeviceGeneralInfoProvider
import com.estimote.cloud_plugin.common.GsonFactory
import com.estimote.cloud_plugin.common.SharedPreferencesProvider
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

@AnalyticsCloudScope
@Module
class AnalyticsCloudModule(
    private val appContext: Context,
    private val cloudEndpoint: String,
    private val sdkInfo: CloudSdkInfo,
    private val cloudCredentials: CloudCredentials
) {
    @AnalyticsCloudScope
    @Provides
    internal fun provideCloudCredentials(): CloudCredentials = cloudCredentials

    @AnalyticsCloudScope
    @Provides
    internal fun provideSharedPreferencesProvider(): SharedPreferencesProvider {
        return SharedPreferencesProvider(appContext)
    }

    @AnalyticsCloudScope
    @Provides
    internal fun provideGson(gsonFactory: GsonFactory): Gson {
        // Gson is built once per component by the injected GsonFactory.
        return gsonFactory.createGson()
    }

    @AnalyticsCloudScope
    @Provides
    internal fun provideDeviceGeneralInfoProvider(): DeviceGeneralInfoProvider {
        return CommonDeviceGeneralInfoProvider()
    }

    @AnalyticsCloudScope
    @Provides
    internal fun provideDeviceGeneralInfo(generalInfoProvider: DeviceGeneralInfoProvider): DeviceGeneralInfo {
        // Device info is read from the application context once per component, when first
        // requested.
        return generalInfoProvider.provideGeneralInfo(appContext)
    }

    @AnalyticsCloudScope
    @Provides
    internal fun provideUserAgentProvider(generalInfo: DeviceGeneralInfo): CloudUserAgentProvider {
        // Combines the caller's SDK info with the device info from the provider above.
        return CloudUserAgentProvider(sdkInfo, generalInfo)
    }

    @AnalyticsCloudScope
    @Provides
    internal fun provideCloudRestApi(cloudApiFactory: CloudApiFactory): AnalyticsCloudRestApi {
        // The API interface is created for the configured endpoint through the factory's variant
        // without cookie authorization.
        return cloudApiFactory
            .createRestApiFactoryWithNoCookieAuthorization(
                cloudEndpoint,
                AnalyticsCloudRestApi::class.java
            )
    }

    @AnalyticsCloudScope
    @Provides
    internal fun provideAnalyticsCloud(analyticsCloudRestApi: AnalyticsCloudRestApi): AnalyticsCloud {
        // This is the binding the component injects into the factory's analyticsCloud field,
        // wrapping the scoped REST API.
        return EstimoteAnalyticsCloud(analyticsCloudRestApi)
    }
}
