/*
 * Supplies the CloudUserAgentProvider by feeding a DeviceGeneralInfo from its provider into the
 * module's provideUserAgentProvider$cloud_plugin_release. It sits between the device-info bindings
 * and UserAgentHeaderInterceptor: get resolves the device info first, then lets the module build
 * the user-agent source from it.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory implements Factory<CloudUserAgentProvider> {
  private final AnalyticsCloudModule module;

  private final Provider<DeviceGeneralInfo> generalInfoProvider;

  public AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(AnalyticsCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    this.module = module;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public CloudUserAgentProvider get() {
    // Null from the module is reported as NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUserAgentProvider$cloud_plugin_release(generalInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudUserAgentProvider> create(AnalyticsCloudModule module, Provider<DeviceGeneralInfo> generalInfoProvider) {
    return new AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(module, generalInfoProvider);
  }
}
