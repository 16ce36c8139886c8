/*
 * Returns whatever DeviceGeneralInfoProvider the module's
 * provideDeviceGeneralInfoProvider$cloud_plugin_release builds. It takes no inputs, so each get is
 * a plain call into the module.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory implements Factory<DeviceGeneralInfoProvider> {
  private final AnalyticsCloudModule module;

  public AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(AnalyticsCloudModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfoProvider get() {
    // A null provider from the module is rejected with NullPointerException rather than passed on
    // to the DeviceGeneralInfo binding that consumes it.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfoProvider$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfoProvider> create(AnalyticsCloudModule module) {
    return new AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(module);
  }
}
