/*
 * Supplies the scanner, the monitoring use-case factory and the monitor for the simple setup, all
 * derived from the configuration given to the constructor. The monitor is built from the other two
 * providers' results. Because every provider is scoped, the scanner and use-case factory it
 * receives are the same instances the rest of the component sees.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import dagger.Module
import dagger.Provides

/**
 * SecureMonitorModule's counterpart with Estimote Secure monitoring disabled: the monitor hears
 * Estimote Location packets alone.
 */
@Module
@ProximityObserverScope
internal class SimpleMonitorModule(private val applicationContext: Context,
                                   private val configuration: ProximityObserverConfiguration) {

    /**
     * The configuration picks the scanner, given a scanner factory bound to the application
     * context.
     */
    @Provides
    @ProximityObserverScope
    fun provideBluetoothScanner(): BluetoothScanner =
            configuration.scannerType(EstimoteBluetoothScannerFactory(applicationContext))

    /**
     * Passes the configured exit timeout, as a value and a unit, into the use-case factory.
     */
    @Provides
    @ProximityObserverScope
    fun provideEstimoteMonitoringUseCaseFactory(): MonitoringUseCaseFactory<String, EstimoteLocation> =
            EstimoteMonitoringUseCaseFactory(configuration.exitTimeoutValue, configuration.exitTimeoutUnit)

    /**
     * The scan power mode comes from the configuration, the same setting the observer uses for its
     * telemetry scan.
     */
    @Provides
    @ProximityObserverScope
    fun provideEstimoteMonitor(bluetoothScanner: BluetoothScanner,
                               monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>): EstimoteMonitor =
            SimpleEstimoteMonitor(bluetoothScanner, monitoringUseCaseFactory, configuration.scanPowerMode)
}
