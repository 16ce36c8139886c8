/*
 * Builds the monitor for the secure setup from a scanner, a monitoring use-case factory and a
 * secure packet resolver. Each is pulled from its provider when get() runs and handed to the
 * module. A null result throws a NullPointerException with a fixed message. Nothing is cached
 * here, so each get() resolves all three dependencies again.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.internal_plugins_api.secure.SecurePacketResolver;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.lang.String;
import javax.inject.Provider;

public final class SecureMonitorModule_ProvideEstimoteMonitorFactory implements Factory<EstimoteMonitor> {
  private final SecureMonitorModule module;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  private final Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider;

  private final Provider<SecurePacketResolver<EstimoteLocation>> securePacketResolverProvider;

  /**
   * Holding providers rather than values defers building the three dependencies until get() is
   * called.
   */
  public SecureMonitorModule_ProvideEstimoteMonitorFactory(SecureMonitorModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider, Provider<SecurePacketResolver<EstimoteLocation>> securePacketResolverProvider) {
    this.module = module;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    this.monitoringUseCaseFactoryProvider = monitoringUseCaseFactoryProvider;
    this.securePacketResolverProvider = securePacketResolverProvider;
  }

  @Override
  public EstimoteMonitor get() {
    // Resolved left to right: the scanner, then the use-case factory, then the resolver. A failure
    // in one stops the rest from being built.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitor(bluetoothScannerProvider.get(), monitoringUseCaseFactoryProvider.get(), securePacketResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking the same arguments in the same order.
   */
  public static Factory<EstimoteMonitor> create(SecureMonitorModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider, Provider<SecurePacketResolver<EstimoteLocation>> securePacketResolverProvider) {
    return new SecureMonitorModule_ProvideEstimoteMonitorFactory(module, bluetoothScannerProvider, monitoringUseCaseFactoryProvider, securePacketResolverProvider);
  }
}
