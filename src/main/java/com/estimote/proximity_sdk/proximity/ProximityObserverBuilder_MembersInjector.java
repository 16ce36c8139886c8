/*
 * Fills the proximityObserver field of a ProximityObserverBuilder from the provider given at
 * construction, and create is a static factory that does the same as the constructor. The
 * provider's get runs on each injectMembers call, so whether builders share one observer depends
 * on that provider.
 */
package com.estimote.proximity_sdk.proximity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProximityObserverBuilder_MembersInjector implements MembersInjector<ProximityObserverBuilder> {
  private final Provider<ProximityObserver> proximityObserverProvider;

  public ProximityObserverBuilder_MembersInjector(Provider<ProximityObserver> proximityObserverProvider) {
    this.proximityObserverProvider = proximityObserverProvider;
  }

  public static MembersInjector<ProximityObserverBuilder> create(Provider<ProximityObserver> proximityObserverProvider) {
    return new ProximityObserverBuilder_MembersInjector(proximityObserverProvider);
  }

  @Override
  public void injectMembers(ProximityObserverBuilder instance) {
    // A null target fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.proximityObserver = proximityObserverProvider.get();
  }
}
