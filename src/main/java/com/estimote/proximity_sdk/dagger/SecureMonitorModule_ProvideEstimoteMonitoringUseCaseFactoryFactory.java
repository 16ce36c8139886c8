/*
 * Asks the secure monitor module for a factory of monitoring use cases, keyed by String
 * identifiers over Estimote Location packets. It does this on every get() and caches nothing here.
 * A null result throws a NullPointerException with a fixed message, and create() only wraps the
 * constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.lang.String;

public final class SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory implements Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> {
  private final SecureMonitorModule module;

  public SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(SecureMonitorModule module) {
    this.module = module;
  }

  @Override
  public MonitoringUseCaseFactory<String, EstimoteLocation> get() {
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitoringUseCaseFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> create(SecureMonitorModule module) {
    return new SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(module);
  }
}
