/*
 * Turns the DeviceGeneralInfoProvider from its provider into a DeviceGeneralInfo through
 * SecureCloudModule, and rejects a null result.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory implements Factory<DeviceGeneralInfo> {
  private final SecureCloudModule module;

  /**
   * Resolved again on each get(), so reuse of one DeviceGeneralInfoProvider depends on that
   * provider, not on this class.
   */
  private final Provider<DeviceGeneralInfoProvider> generalInfoProviderProvider;

  public SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(SecureCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProviderProvider) {
    this.module = module;
    this.generalInfoProviderProvider = generalInfoProviderProvider;
  }

  @Override
  public DeviceGeneralInfo get() {
    // Each call fetches the input and runs the module method again, with nothing cached here. A
    // null return throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfo$cloud_plugin_release(generalInfoProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfo> create(SecureCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProviderProvider) {
    // Same as the constructor, but returns the Factory interface type.
    return new SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(module, generalInfoProviderProvider);
  }
}
