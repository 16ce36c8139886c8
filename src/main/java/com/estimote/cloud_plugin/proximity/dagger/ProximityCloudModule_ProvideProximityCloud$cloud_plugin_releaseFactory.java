/*
 * Supplies the ProximityCloud by handing the ProximityCloudRestApi from its provider to
 * ProximityCloudModule, and refuses a null result.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory implements Factory<ProximityCloud> {
  private final ProximityCloudModule module;

  /**
   * Read only inside get(), so the REST API is not built until a ProximityCloud is first
   * requested.
   */
  private final Provider<ProximityCloudRestApi> restApiProvider;

  public ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<ProximityCloudRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public ProximityCloud get() {
    // The REST API is resolved before the module runs, and the result is not stored. Two calls may
    // reach the module twice unless an outer wrapper caches. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideProximityCloud$cloud_plugin_release(restApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityCloud> create(ProximityCloudModule module, Provider<ProximityCloudRestApi> restApiProvider) {
    return new ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory(module, restApiProvider);
  }
}
