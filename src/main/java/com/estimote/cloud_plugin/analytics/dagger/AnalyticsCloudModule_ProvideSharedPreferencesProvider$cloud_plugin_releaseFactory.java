/*
 * Wraps the module's provideSharedPreferencesProvider$cloud_plugin_release as a Dagger Factory. It
 * has no dependencies of its own and calls the module on every get.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.common.SharedPreferencesProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory implements Factory<SharedPreferencesProvider> {
  private final AnalyticsCloudModule module;

  public AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(AnalyticsCloudModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesProvider get() {
    // A null from the module ends in NullPointerException here, rather than in the
    // AuthorizationHeaderInterceptor that receives this value.
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesProvider$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesProvider> create(AnalyticsCloudModule module) {
    return new AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(module);
  }
}
