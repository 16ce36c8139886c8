/*
 * Supplies the SecureCloud for ResolvedEstimoteLocation by handing the SecureCloudRestApi from its
 * provider to SecureCloudModule, and refuses a null result.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi;
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory implements Factory<SecureCloud<ResolvedEstimoteLocation>> {
  private final SecureCloudModule module;

  /**
   * Read only inside get(), so the REST API is not built until a SecureCloud is first requested.
   */
  private final Provider<SecureCloudRestApi> restApiProvider;

  public SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory(SecureCloudModule module, Provider<SecureCloudRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public SecureCloud<ResolvedEstimoteLocation> get() {
    // The REST API is resolved before the module runs, and the result is not stored. Repeated
    // calls reach the module again unless an outer wrapper caches. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSecureCloud$cloud_plugin_release(restApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecureCloud<ResolvedEstimoteLocation>> create(SecureCloudModule module, Provider<SecureCloudRestApi> restApiProvider) {
    // Same as the constructor, typed as the Factory interface.
    return new SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory(module, restApiProvider);
  }
}
