/*
 * Supplies the cloud clients and the proximity observer for one observer scope, all built from the
 * application context, credentials and configuration passed to the constructor. Each cloud
 * provider builds its client with a fresh default endpoint configuration and the same SDK info.
 * The observer provider takes the proximity and analytics clouds from here and the monitor and
 * scanner from whichever monitor module the component includes. Every provider is scoped, so each
 * value is built once per component.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory
import com.estimote.cloud_plugin.secure.EstimoteLocationSecureResolverBuilder
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory
import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.internal_plugins_api.cloud.CloudEndpointConfiguration
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.secure.SecurePacketResolver
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.proximity.EstimoteProximityObserver
import com.estimote.proximity_sdk.proximity.ProximityObserver
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import dagger.Module
import dagger.Provides

/**
 * The observer and the clouds it talks to, one of each per observer scope.
 */
@Module
@ProximityObserverScope
internal class ProximityObserverModule(private val applicationContext: Context,
                                       private val cloudCredentials: CloudCredentials,
                                       private val configuration: ProximityObserverConfiguration) {

    /**
     * Name and version sent with every cloud client built here; this single instance goes to all
     * three factories.
     */
    private val sdkInfo = CloudSdkInfo("EstimoteProximitySDK", "1.0.0")

    @Provides
    @ProximityObserverScope
    fun provideProximityCloud(): ProximityCloud =
            EstimoteProximityCloudFactory(applicationContext, CloudEndpointConfiguration(), sdkInfo, cloudCredentials).create()

    @Provides
    @ProximityObserverScope
    fun provideAnalyticsCloud(): AnalyticsCloud =
            EstimoteAnalyticsCloudFactory().create(applicationContext, CloudEndpointConfiguration(), sdkInfo, cloudCredentials)

    /**
     * Wraps the secure cloud client in a resolver for Estimote Location packets; the observer
     * below does not take it, but the secure monitor factory does.
     */
    @Provides
    @ProximityObserverScope
    fun provideSecurePacketResolver(): SecurePacketResolver<EstimoteLocation> =
            EstimoteLocationSecureResolverBuilder(
                    EstimoteSecureCloudFactory(applicationContext, CloudEndpointConfiguration(), sdkInfo, cloudCredentials).create()
            ).build()

    /**
     * The monitor and scanner come from the component's monitor module, so this provider serves
     * both the secure and the simple setup unchanged.
     */
    @Provides
    @ProximityObserverScope
    fun provideProximityObserver(proximityCloud: ProximityCloud,
                                 analyticsCloud: AnalyticsCloud,
                                 estimoteMonitor: EstimoteMonitor,
                                 bluetoothScanner: BluetoothScanner): ProximityObserver =
            EstimoteProximityObserver(applicationContext, proximityCloud, analyticsCloud, estimoteMonitor, bluetoothScanner, configuration)
}
