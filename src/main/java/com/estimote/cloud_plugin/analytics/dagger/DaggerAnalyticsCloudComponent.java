/*
 * Builds the analytics cloud object graph for Dagger and injects it into an
 * EstimoteAnalyticsCloudFactory. Builder.build requires an AnalyticsCloudModule; initialize then
 * wires providers in dependency order without calling any module method. Every binding from the
 * module is wrapped in DoubleCheck, so each is created at most once per component and then shared.
 * The header interceptors and CloudApiFactory are built anew on each get of their providers. The
 * first inject call pulls the whole chain, from Gson and device info through the REST API to
 * AnalyticsCloud.
 */
package com.estimote.cloud_plugin.analytics.dagger;

import com.estimote.cloud_plugin.common.AuthorizationHeaderInterceptor;
import com.estimote.cloud_plugin.common.AuthorizationHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.common.CloudApiFactory_Factory;
import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.cloud_plugin.common.ContentTypeHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.GsonFactory_Factory;
import com.estimote.cloud_plugin.common.NoCookieAuthorizationHeaderInterceptor;
import com.estimote.cloud_plugin.common.NoCookieAuthorizationHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.SharedPreferencesProvider;
import com.estimote.cloud_plugin.common.UserAgentHeaderInterceptor;
import com.estimote.cloud_plugin.common.UserAgentHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory;
import com.estimote.cloud_plugin.analytics.EstimoteAnalyticsCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.analytics.rest.AnalyticsCloudRestApi;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class DaggerAnalyticsCloudComponent implements AnalyticsCloudComponent {
  private Provider<Gson> provideGson$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfoProvider> provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfo> provideDeviceGeneralInfo$cloud_plugin_releaseProvider;

  private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;

  private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

  private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;

  private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;

  private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;

  private Provider<NoCookieAuthorizationHeaderInterceptor>
      noCookieAuthorizationHeaderInterceptorProvider;

  /**
   * This binding is unscoped, but its only consumer here is the cached REST API binding, so one
   * CloudApiFactory is built per component through that path.
   */
  private Provider<CloudApiFactory> cloudApiFactoryProvider;

  private Provider<AnalyticsCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;

  private Provider<AnalyticsCloud> provideAnalyticsCloud$cloud_plugin_releaseProvider;

  private MembersInjector<EstimoteAnalyticsCloudFactory>
      estimoteAnalyticsCloudFactoryMembersInjector;
  /**
   * All wiring happens here through initialize, but no binding is created until a provider's get
   * is first called.
   */
  private DaggerAnalyticsCloudComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }
  /**
   * Order matters: each create call captures the current value of a field. A provider must
   * therefore be assigned before any later binding that depends on it, or that binding would hold
   * null and fail on its first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // GsonFactory_Factory makes a new GsonFactory per get, but DoubleCheck runs that path once, so
    // one Gson serves the whole component.
    this.provideGson$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule, GsonFactory_Factory.create()));

    this.provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory
                .create(builder.analyticsCloudModule));

    this.provideDeviceGeneralInfo$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule,
                provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider));

    // The user agent is built from the cached DeviceGeneralInfo above.
    this.provideUserAgentProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule, provideDeviceGeneralInfo$cloud_plugin_releaseProvider));
    // Unscoped: each get builds a new UserAgentHeaderInterceptor, and all of them share the cached
    // CloudUserAgentProvider.
    this.userAgentHeaderInterceptorProvider =
        UserAgentHeaderInterceptor_Factory.create(
            provideUserAgentProvider$cloud_plugin_releaseProvider);

    this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule));

    this.provideCloudCredentials$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule));
    // Both authorization interceptors below draw from the same cached CloudCredentials.
    this.authorizationHeaderInterceptorProvider =
        AuthorizationHeaderInterceptor_Factory.create(
            provideSharedPreferencesProvider$cloud_plugin_releaseProvider,
            provideCloudCredentials$cloud_plugin_releaseProvider);

    this.noCookieAuthorizationHeaderInterceptorProvider =
        NoCookieAuthorizationHeaderInterceptor_Factory.create(
            provideCloudCredentials$cloud_plugin_releaseProvider);
    // Arguments follow CloudApiFactory's constructor: Gson, content type, user agent,
    // authorization, then no-cookie authorization.
    this.cloudApiFactoryProvider =
        CloudApiFactory_Factory.create(
            provideGson$cloud_plugin_releaseProvider,
            ContentTypeHeaderInterceptor_Factory.create(),
            userAgentHeaderInterceptorProvider,
            authorizationHeaderInterceptorProvider,
            noCookieAuthorizationHeaderInterceptorProvider);
    this.provideCloudRestApi$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule, cloudApiFactoryProvider));

    this.provideAnalyticsCloud$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            AnalyticsCloudModule_ProvideAnalyticsCloud$cloud_plugin_releaseFactory.create(
                builder.analyticsCloudModule, provideCloudRestApi$cloud_plugin_releaseProvider));
    // Because the AnalyticsCloud provider is cached, every factory injected by this component
    // receives the same AnalyticsCloud.
    this.estimoteAnalyticsCloudFactoryMembersInjector =
        EstimoteAnalyticsCloudFactory_MembersInjector.create(
            provideAnalyticsCloud$cloud_plugin_releaseProvider);
  }
  @Override
  public void inject(EstimoteAnalyticsCloudFactory estimoteAnalyticsCloudFactory) {
    // The first call creates every cached binding on the AnalyticsCloud path; later calls reuse
    // them.
    estimoteAnalyticsCloudFactoryMembersInjector.injectMembers(estimoteAnalyticsCloudFactory);
  }

  /**
   * Collects the one required input, the module, before construction.
   */
  public static final class Builder {
    private AnalyticsCloudModule analyticsCloudModule;

    private Builder() {}
    public AnalyticsCloudComponent build() {
      // Calling build without setting analyticsCloudModule fails here with IllegalStateException,
      // before any provider is wired.
      if (analyticsCloudModule == null) {
        throw new IllegalStateException(
            AnalyticsCloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnalyticsCloudComponent(this);
    }
    public Builder analyticsCloudModule(AnalyticsCloudModule analyticsCloudModule) {
      // A null module is rejected at once with NullPointerException, so build only sees null when
      // the setter was never called.
      this.analyticsCloudModule = Preconditions.checkNotNull(analyticsCloudModule);
      return this;
    }
  }
}
