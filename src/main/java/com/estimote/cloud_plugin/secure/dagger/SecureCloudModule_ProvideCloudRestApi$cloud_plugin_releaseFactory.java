/*
 * Supplies a SecureCloudRestApi by passing a CloudApiFactory, taken from its provider, to
 * SecureCloudModule, and rejects a null result.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory implements Factory<SecureCloudRestApi> {
  private final SecureCloudModule module;

  /**
   * This is a provider rather than an instance, so the CloudApiFactory is not resolved until get()
   * runs.
   */
  private final Provider<CloudApiFactory> cloudApiFactoryProvider;

  public SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(SecureCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    this.module = module;
    this.cloudApiFactoryProvider = cloudApiFactoryProvider;
  }

  @Override
  public SecureCloudRestApi get() {
    // The factory is fetched before the module is called, so its failures come first. No caching
    // happens here, and a null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCloudRestApi$cloud_plugin_release(cloudApiFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecureCloudRestApi> create(SecureCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
    // Same as the constructor, typed as the Factory interface.
    return new SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(module, cloudApiFactoryProvider);
  }
}
