/*
 * Wires the secure Estimote monitor for one proximity observer from the application context and
 * the observer configuration. The providers turn these into a Bluetooth scanner and a monitoring
 * use-case factory, then into the monitor, which also takes a secure packet resolver from the
 * graph. Every provider is scoped to ProximityObserverScope, so one component hands out a single
 * instance of each.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.secure.SecurePacketResolver
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure.SecureEstimoteMonitor
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

import dagger.Module
import dagger.Provides

@Module
@ProximityObserverScope
internal class SecureMonitorModule(private val applicationContext: Context,
                                   private val configuration: ProximityObserverConfiguration) {

    /**
     * Scoped, so the monitor built below and any other consumer in the same component share this
     * one scanner.
     */
    @Provides
    @ProximityObserverScope
    fun provideBluetoothScanner(): BluetoothScanner {
        // scannerType picks the scanner from the factory.
        return configuration.scannerType(EstimoteBluetoothScannerFactory(applicationContext))
    }

    /**
     * The configured exit timeout is handed to every use case the factory creates, where it
     * becomes the quiet period after which a timeout event is emitted.
     */
    @Provides
    @ProximityObserverScope
    fun provideEstimoteMonitoringUseCaseFactory(): MonitoringUseCaseFactory<String, EstimoteLocation> {
        return EstimoteMonitoringUseCaseFactory(configuration.exitTimeoutValue, configuration.exitTimeoutUnit)
    }

    @Provides
    @ProximityObserverScope
    fun provideEstimoteMonitor(
        bluetoothScanner: BluetoothScanner,
        monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
        securePacketResolver: SecurePacketResolver<EstimoteLocation>
    ): EstimoteMonitor {
        return SecureEstimoteMonitor(
            bluetoothScanner,
            securePacketResolver,
            monitoringUseCaseFactory,
            configuration.scanPowerMode
        )
    }

}
