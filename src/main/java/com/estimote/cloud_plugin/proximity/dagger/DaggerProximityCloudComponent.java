/*
 * Wires the proximity cloud object graph with Dagger and injects its end product into a proximity
 * cloud factory. The builder supplies one ProximityCloudModule, and initialize chains providers
 * from it. Gson, device info, credentials and shared preferences feed the header interceptors, and
 * those feed CloudApiFactory. That factory feeds the REST API, and the REST API feeds the
 * ProximityCloud that inject hands to the factory. Providers wrapped in DoubleCheck build their
 * value on first get and reuse it for the life of this component, so two separately built
 * components share none of those objects.
 */
package com.estimote.cloud_plugin.proximity.dagger;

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
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory;
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProximityCloudComponent implements ProximityCloudComponent {
  /**
   * Cached through DoubleCheck, so every get on this component returns the one Gson built on first
   * use.
   */
  private Provider<Gson> provideGson$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfoProvider> provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfo> provideDeviceGeneralInfo$cloud_plugin_releaseProvider;

  private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;

  /**
   * Not wrapped in DoubleCheck, so this component adds no caching of its own for the interceptor.
   */
  private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

  private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;

  private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;

  private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;

  private Provider<NoCookieAuthorizationHeaderInterceptor>
      noCookieAuthorizationHeaderInterceptorProvider;

  /**
   * Also left uncached here; the REST API provider below caches its own result instead.
   */
  private Provider<CloudApiFactory> cloudApiFactoryProvider;

  private Provider<ProximityCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;

  private Provider<ProximityCloud> provideProximityCloud$cloud_plugin_releaseProvider;

  /**
   * Built last in initialize, from the ProximityCloud provider, and used only by inject.
   */
  private MembersInjector<EstimoteProximityCloudFactory>
      estimoteProximityCloudFactoryMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is set.
   */
  private DaggerProximityCloudComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs in dependency order: each provider field is passed on only after its own assignment,
   * because a field read earlier would still be null and that null would be captured by the later
   * factory. Only provider objects are created here, while the values they wrap are built lazily
   * on get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideGson$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(
                builder.proximityCloudModule, GsonFactory_Factory.create()));

    this.provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory
                .create(builder.proximityCloudModule));

    // Takes the cached DeviceGeneralInfoProvider provider from the previous step, so device info
    // comes from one shared provider object.
    this.provideDeviceGeneralInfo$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory.create(
                builder.proximityCloudModule,
                provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider));

    this.provideUserAgentProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(
                builder.proximityCloudModule, provideDeviceGeneralInfo$cloud_plugin_releaseProvider));

    // Depends on the user agent provider, which depends on device info, giving the chain device
    // info provider, device info, user agent, header interceptor.
    this.userAgentHeaderInterceptorProvider =
        UserAgentHeaderInterceptor_Factory.create(
            provideUserAgentProvider$cloud_plugin_releaseProvider);

    this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(
                builder.proximityCloudModule));

    this.provideCloudCredentials$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(
                builder.proximityCloudModule));

    // Needs both shared preferences and credentials; the no-cookie variant below needs credentials
    // only, and both read the same cached CloudCredentials provider.
    this.authorizationHeaderInterceptorProvider =
        AuthorizationHeaderInterceptor_Factory.create(
            provideSharedPreferencesProvider$cloud_plugin_releaseProvider,
            provideCloudCredentials$cloud_plugin_releaseProvider);

    this.noCookieAuthorizationHeaderInterceptorProvider =
        NoCookieAuthorizationHeaderInterceptor_Factory.create(
            provideCloudCredentials$cloud_plugin_releaseProvider);

    // Receives five inputs: the cached Gson, a content type interceptor factory with no
    // dependencies, and the three header interceptor providers built above.
    this.cloudApiFactoryProvider =
        CloudApiFactory_Factory.create(
            provideGson$cloud_plugin_releaseProvider,
            ContentTypeHeaderInterceptor_Factory.create(),
            userAgentHeaderInterceptorProvider,
            authorizationHeaderInterceptorProvider,
            noCookieAuthorizationHeaderInterceptorProvider);

    this.provideCloudRestApi$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(
                builder.proximityCloudModule, cloudApiFactoryProvider));

    // Built from the cached REST API and cached itself, so every get on this component yields the
    // same ProximityCloud over the same REST API.
    this.provideProximityCloud$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory.create(
                builder.proximityCloudModule, provideCloudRestApi$cloud_plugin_releaseProvider));

    this.estimoteProximityCloudFactoryMembersInjector =
        EstimoteProximityCloudFactory_MembersInjector.create(
            provideProximityCloud$cloud_plugin_releaseProvider);
  }

  @Override
  public void inject(EstimoteProximityCloudFactory estimoteProximityCloudFactory) {
    // Delegates to the members injector built in initialize; the private constructor guarantees
    // initialize has finished before any inject call.
    estimoteProximityCloudFactoryMembersInjector.injectMembers(estimoteProximityCloudFactory);
  }

  public static final class Builder {
    private ProximityCloudModule proximityCloudModule;

    private Builder() {}

    public ProximityCloudComponent build() {
      // Without the setter having been called, build fails with IllegalStateException naming the
      // module class, since no default module exists.
      if (proximityCloudModule == null) {
        throw new IllegalStateException(
            ProximityCloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerProximityCloudComponent(this);
    }

    public Builder proximityCloudModule(ProximityCloudModule proximityCloudModule) {
      // A null argument is rejected here with NullPointerException, so build sees null only when
      // the setter was skipped; a second call replaces the first module.
      this.proximityCloudModule = Preconditions.checkNotNull(proximityCloudModule);
      return this;
    }
  }
}
