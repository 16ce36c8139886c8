/*
 * Supplies a CloudUserAgentProvider built by SecureCloudModule from a DeviceGeneralInfo, the type
 * the DeviceGeneralInfo factory above produces.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory implements Factory<CloudUserAgentProvider> {
  private final SecureCloudModule module;

  /**
   * Resolved only when get() runs, so device info is pulled in lazily.
   */
  private final Provider<DeviceGeneralInfo> generalInfoProvider;

  public SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(SecureCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    // The device info is fetched before the module call, so errors there come first. Nothing is
    // cached, and a null return throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUserAgentProvider$cloud_plugin_release(generalInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudUserAgentProvider> create(SecureCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    return new SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(module, generalInfoProvider);
  }
}
