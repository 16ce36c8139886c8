/*
 * Calls the module's analytics-cloud provider afresh on every get(), caching nothing itself, and
 * throws a NullPointerException with a fixed message if the module returns null; create() only
 * wraps the constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityObserverModule_ProvideAnalyticsCloudFactory implements Factory<AnalyticsCloud> {
  private final ProximityObserverModule module;

  public ProximityObserverModule_ProvideAnalyticsCloudFactory(ProximityObserverModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsCloud get() {
    return Preconditions.checkNotNull(
        module.provideAnalyticsCloud(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsCloud> create(ProximityObserverModule module) {
    return new ProximityObserverModule_ProvideAnalyticsCloudFactory(module);
  }
}
