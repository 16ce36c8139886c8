/*
 * Sets the analyticsCloud field of an EstimoteAnalyticsCloudFactory from the
 * Provider<AnalyticsCloud> stored at creation. create and the constructor only keep that provider,
 * and nothing is resolved until injectMembers runs.
 */
package com.estimote.cloud_plugin.analytics;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EstimoteAnalyticsCloudFactory_MembersInjector implements MembersInjector<EstimoteAnalyticsCloudFactory> {
  private final Provider<AnalyticsCloud> analyticsCloudProvider;

  public EstimoteAnalyticsCloudFactory_MembersInjector(Provider<AnalyticsCloud> analyticsCloudProvider) {
    this.analyticsCloudProvider = analyticsCloudProvider;
  }

  public static MembersInjector<EstimoteAnalyticsCloudFactory> create(Provider<AnalyticsCloud> analyticsCloudProvider) {
    return new EstimoteAnalyticsCloudFactory_MembersInjector(analyticsCloudProvider);
  }

  @Override
  public void injectMembers(EstimoteAnalyticsCloudFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected above before the provider is touched. Each call asks the
    // provider again, so repeated injections share one AnalyticsCloud only when that provider
    // caches.
    instance.analyticsCloud = analyticsCloudProvider.get();
  }
}
