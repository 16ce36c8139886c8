/*
 * Supplies an AnalyticsCloud for Dagger by passing an AnalyticsCloudRestApi from the injected
 * provider to the module's provideAnalyticsCloud$cloud_plugin_release. create and the constructor
 * build nothing. Each get asks the rest-API provider first and then the module, and this factory
 * does no caching of its own.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory implements Factory<AnalyticsCloud> {
  private final AnalyticsCloudModule module;

  private final Provider<AnalyticsCloudRestApi> analyticsCloudRestApiProvider;

  public AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory(AnalyticsCloudModule module, Provider<AnalyticsCloudRestApi> analyticsCloudRestApiProvider) {
    this.module = module;
    this.analyticsCloudRestApiProvider = analyticsCloudRestApiProvider;
  }

  @Override
  public AnalyticsCloud get() {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching callers, so every AnalyticsCloud returned here is non-null.
    return Preconditions.checkNotNull(
        module.provideAnalyticsCloud$cloud_plugin_release(analyticsCloudRestApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsCloud> create(AnalyticsCloudModule module, Provider<AnalyticsCloudRestApi> analyticsCloudRestApiProvider) {
    return new AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory(module, analyticsCloudRestApiProvider);
  }
}
