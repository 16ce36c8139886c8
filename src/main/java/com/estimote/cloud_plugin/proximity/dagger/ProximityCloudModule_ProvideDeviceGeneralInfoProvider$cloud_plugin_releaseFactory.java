/*
 * Supplies the DeviceGeneralInfoProvider that ProximityCloudModule builds with no inputs, and
 * throws rather than return null.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory implements Factory<DeviceGeneralInfoProvider> {
  private final ProximityCloudModule module;

  public ProximityCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(ProximityCloudModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfoProvider get() {
    // Called afresh on every get(). A null from the module raises NullPointerException, so code
    // that receives this value need not check it for null.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfoProvider$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfoProvider> create(ProximityCloudModule module) {
    // Only wraps the module; nothing is built until get().
    return new ProximityCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(module);
  }
}
