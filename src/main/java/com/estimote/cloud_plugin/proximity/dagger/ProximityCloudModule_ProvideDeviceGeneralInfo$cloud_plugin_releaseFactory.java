/*
 * Turns the DeviceGeneralInfoProvider from its provider into a DeviceGeneralInfo through
 * ProximityCloudModule, and rejects a null result.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProximityCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory implements Factory<DeviceGeneralInfo> {
  private final ProximityCloudModule module;

  /**
   * Resolved again inside every get(), so whether the same DeviceGeneralInfoProvider comes back
   * each time depends on that provider, not on this class.
   */
  private final Provider<DeviceGeneralInfoProvider> generalInfoProviderProvider;

  public ProximityCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProviderProvider) {
    this.module = module;
    this.generalInfoProviderProvider = generalInfoProviderProvider;
  }

  @Override
  public DeviceGeneralInfo get() {
    // Each call fetches the input again and runs the module method again, with no caching here. A
    // null return throws NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        module.provideDeviceGeneralInfo$cloud_plugin_release(generalInfoProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceGeneralInfo> create(ProximityCloudModule module, Provider<DeviceGeneralInfoProvider> generalInfoProviderProvider) {
    // Same as the constructor, but returns the Factory interface type.
    return new ProximityCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory(module, generalInfoProviderProvider);
  }
}
