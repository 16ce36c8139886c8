/*
 * Calls the module's proximity-cloud provider afresh on every get(), caching nothing itself, and
 * throws a NullPointerException with a fixed message if the module returns null; create() only
 * wraps the constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityObserverModule_ProvideProximityCloudFactory implements Factory<ProximityCloud> {
  private final ProximityObserverModule module;

  public ProximityObserverModule_ProvideProximityCloudFactory(ProximityObserverModule module) {
    this.module = module;
  }

  @Override
  public ProximityCloud get() {
    return Preconditions.checkNotNull(
        module.provideProximityCloud(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityCloud> create(ProximityObserverModule module) {
    return new ProximityObserverModule_ProvideProximityCloudFactory(module);
  }
}
