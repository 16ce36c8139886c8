/*
 * Builds the proximity observer by pulling the proximity cloud, the analytics cloud, the monitor
 * and the scanner from their providers, in that order, and handing them to the module. A null
 * result throws a NullPointerException with a fixed message. No instance is kept here, so each
 * get() asks every provider again.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProximityObserverModule_ProvideProximityObserverFactory implements Factory<ProximityObserver> {
  private final ProximityObserverModule module;

  private final Provider<ProximityCloud> proximityCloudProvider;

  private final Provider<AnalyticsCloud> analyticsCloudProvider;

  private final Provider<EstimoteMonitor> estimoteMonitorProvider;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  /**
   * The four providers match the parameters of provideProximityObserver one for one. Storing
   * providers rather than values means no dependency is built until get() runs.
   */
  public ProximityObserverModule_ProvideProximityObserverFactory(ProximityObserverModule module, Provider<ProximityCloud> proximityCloudProvider, Provider<AnalyticsCloud> analyticsCloudProvider, Provider<EstimoteMonitor> estimoteMonitorProvider, Provider<BluetoothScanner> bluetoothScannerProvider) {
    this.module = module;
    this.proximityCloudProvider = proximityCloudProvider;
    this.analyticsCloudProvider = analyticsCloudProvider;
    this.estimoteMonitorProvider = estimoteMonitorProvider;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
  }

  @Override
  public ProximityObserver get() {
    // Arguments are evaluated left to right, so if one provider fails, the providers after it are
    // never asked.
    return Preconditions.checkNotNull(
        module.provideProximityObserver(proximityCloudProvider.get(), analyticsCloudProvider.get(), estimoteMonitorProvider.get(), bluetoothScannerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking the same arguments in the same order.
   */
  public static Factory<ProximityObserver> create(ProximityObserverModule module, Provider<ProximityCloud> proximityCloudProvider, Provider<AnalyticsCloud> analyticsCloudProvider, Provider<EstimoteMonitor> estimoteMonitorProvider, Provider<BluetoothScanner> bluetoothScannerProvider) {
    return new ProximityObserverModule_ProvideProximityObserverFactory(module, proximityCloudProvider, analyticsCloudProvider, estimoteMonitorProvider, bluetoothScannerProvider);
  }
}
