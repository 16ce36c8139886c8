/*
 * Builds the Gson binding: each get takes a GsonFactory from its provider and passes it to the
 * module's provideGson$cloud_plugin_release. When GsonFactory_Factory is that provider, a new
 * GsonFactory is created on every call, so sharing one Gson relies on caching outside this class.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.common.GsonFactory;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory implements Factory<Gson> {
  private final AnalyticsCloudModule module;

  private final Provider<GsonFactory> gsonFactoryProvider;

  public AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory(AnalyticsCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
    this.module = module;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  @Override
  public Gson get() {
    // Null from the module fails fast with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGson$cloud_plugin_release(gsonFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AnalyticsCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
    return new AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory(module, gsonFactoryProvider);
  }
}
