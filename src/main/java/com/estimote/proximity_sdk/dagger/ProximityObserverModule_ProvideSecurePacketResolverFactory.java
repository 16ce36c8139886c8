/*
 * Calls the module's secure-packet-resolver provider on every get(). Each call builds a new secure
 * cloud client and a new resolver around it. A null result throws a NullPointerException with a
 * fixed message, and create() only wraps the constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.internal_plugins_api.secure.SecurePacketResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityObserverModule_ProvideSecurePacketResolverFactory implements Factory<SecurePacketResolver<EstimoteLocation>> {
  private final ProximityObserverModule module;

  public ProximityObserverModule_ProvideSecurePacketResolverFactory(ProximityObserverModule module) {
    this.module = module;
  }

  @Override
  public SecurePacketResolver<EstimoteLocation> get() {
    return Preconditions.checkNotNull(
        module.provideSecurePacketResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecurePacketResolver<EstimoteLocation>> create(ProximityObserverModule module) {
    return new ProximityObserverModule_ProvideSecurePacketResolverFactory(module);
  }
}
