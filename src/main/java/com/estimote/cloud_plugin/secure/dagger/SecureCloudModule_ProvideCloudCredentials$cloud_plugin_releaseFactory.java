/*
 * Supplies the CloudCredentials that SecureCloudModule provides, through a Factory whose get()
 * never returns null.
 */
package com.estimote.cloud_plugin.secure.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory implements Factory<CloudCredentials> {
  /**
   * The same module instance answers every get() call.
   */
  private final SecureCloudModule module;

  public SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(SecureCloudModule module) {
    this.module = module;
  }

  @Override
  public CloudCredentials get() {
    // Nothing is stored here, so each call asks the module again. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCloudCredentials$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudCredentials> create(SecureCloudModule module) {
    return new SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(module);
  }
}
