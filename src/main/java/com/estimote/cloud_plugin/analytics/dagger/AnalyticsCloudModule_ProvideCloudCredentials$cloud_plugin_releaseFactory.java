/*
 * Hands out the CloudCredentials that AnalyticsCloudModule returns, asking the module again on
 * each get, with no caching of its own.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory implements Factory<CloudCredentials> {
  private final AnalyticsCloudModule module;

  public AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(AnalyticsCloudModule module) {
    this.module = module;
  }

  @Override
  public CloudCredentials get() {
    // A null from the module becomes a NullPointerException here, so consumers such as the two
    // authorization interceptors never receive null credentials.
    return Preconditions.checkNotNull(
        module.provideCloudCredentials$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudCredentials> create(AnalyticsCloudModule module) {
    return new AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(module);
  }
}
