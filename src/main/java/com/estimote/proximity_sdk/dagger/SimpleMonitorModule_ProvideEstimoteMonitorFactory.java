/*
 * Builds the simple-setup monitor from a scanner and a monitoring use-case factory. Both are
 * pulled from their providers when get() runs and passed to the module. A null result throws a
 * NullPointerException, and nothing is cached here.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.lang.String;
import javax.inject.Provider;

public final class SimpleMonitorModule_ProvideEstimoteMonitorFactory implements Factory<EstimoteMonitor> {
  private final SimpleMonitorModule module;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  private final Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider;

  /**
   * Stores providers rather than values, so neither dependency is built until get() is called.
   */
  public SimpleMonitorModule_ProvideEstimoteMonitorFactory(SimpleMonitorModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider) {
    this.module = module;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    this.monitoringUseCaseFactoryProvider = monitoringUseCaseFactoryProvider;
  }

  @Override
  public EstimoteMonitor get() {
    // The scanner is resolved before the use-case factory; if the scanner fails, the factory is
    // never requested.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitor(bluetoothScannerProvider.get(), monitoringUseCaseFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking the same arguments in the same order.
   */
  public static Factory<EstimoteMonitor> create(SimpleMonitorModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider) {
    return new SimpleMonitorModule_ProvideEstimoteMonitorFactory(module, bluetoothScannerProvider, monitoringUseCaseFactoryProvider);
  }
}
