/*
 * Produces the AnalyticsCloudRestApi by passing a CloudApiFactory from its provider to the
 * module's provideCloudRestApi$cloud_plugin_release. Each get obtains a CloudApiFactory first.
 * With an unscoped CloudApiFactory provider, every call therefore builds a fresh factory and its
 * interceptors before the module runs.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi;
import com.estimote.cloud_plugin.common.CloudApiFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory implements Factory<AnalyticsCloudRestApi> {
  private final AnalyticsCloudModule module;

  private final Provider<CloudApiFactory> cloudApiFactoryProvider;

  public AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(AnalyticsCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    this.module = module;
    this.cloudApiFactoryProvider = cloudApiFactoryProvider;
  }

  @Override
  public AnalyticsCloudRestApi get() {
    // The module's result must be non-null; a null ends in NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideCloudRestApi$cloud_plugin_release(cloudApiFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsCloudRestApi> create(AnalyticsCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    return new AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(module, cloudApiFactoryProvider);
  }
}
