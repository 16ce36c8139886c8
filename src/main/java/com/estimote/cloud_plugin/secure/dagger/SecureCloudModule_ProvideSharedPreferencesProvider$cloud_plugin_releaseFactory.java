/*
 * Supplies the SharedPreferencesProvider that SecureCloudModule makes with no inputs, and never
 * lets a null through.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.common.SharedPreferencesProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory implements Factory<SharedPreferencesProvider> {
  private final SecureCloudModule module;

  public SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(SecureCloudModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesProvider get() {
    // Runs the module method on every call, with no caching of its own. A null result throws
    // NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesProvider$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferencesProvider> create(SecureCloudModule module) {
    return new SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(module);
  }
}
