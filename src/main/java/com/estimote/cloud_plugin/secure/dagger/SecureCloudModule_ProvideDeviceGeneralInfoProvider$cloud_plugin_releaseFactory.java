/*
 * Supplies the DeviceGeneralInfoProvider that SecureCloudModule builds with no inputs, and throws
 * rather than return null.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory implements Factory<DeviceGeneralInfoProvider> {
  private final SecureCloudModule module;

  public SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(SecureCloudModule module) {
    this.module = module;
  }

  @Override
  public DeviceGeneralInfoProvider get() {
    // Called afresh on every get(). A null from the module raises NullPointerException, so
    // receivers need not check for null.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfoProvider$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfoProvider> create(SecureCloudModule module) {
    // Only wraps the module; nothing is built until get().
    return new SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory(module);
  }
}
