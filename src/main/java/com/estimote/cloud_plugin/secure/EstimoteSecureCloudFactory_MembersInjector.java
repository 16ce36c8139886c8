/*
 * Sets the location secure cloud field of a secure cloud factory from a provider given at
 * creation. create only wraps the constructor, and each injectMembers call rejects a null target
 * and then reads the provider again.
 */
package com.estimote.cloud_plugin.secure;

import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstimoteSecureCloudFactory_MembersInjector
    implements MembersInjector<EstimoteSecureCloudFactory> {
  private final Provider<SecureCloud<ResolvedEstimoteLocation>> estimoteLocationSecureCloudProvider;

  public EstimoteSecureCloudFactory_MembersInjector(
      Provider<SecureCloud<ResolvedEstimoteLocation>> estimoteLocationSecureCloudProvider) {
    this.estimoteLocationSecureCloudProvider = estimoteLocationSecureCloudProvider;
  }

  public static MembersInjector<EstimoteSecureCloudFactory> create(
      Provider<SecureCloud<ResolvedEstimoteLocation>> estimoteLocationSecureCloudProvider) {
    return new EstimoteSecureCloudFactory_MembersInjector(estimoteLocationSecureCloudProvider);
  }

  @Override
  public void injectMembers(EstimoteSecureCloudFactory instance) {
    // A null target fails here before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so it must be visible within this package; with the
    // DoubleCheck-wrapped provider that DaggerSecureCloudComponent passes, repeated injections
    // receive the same object.
    instance.estimoteLocationSecureCloud = estimoteLocationSecureCloudProvider.get();
  }
}
