/*
 * Wires the secure cloud object graph with Dagger and injects a location-resolving SecureCloud
 * into a secure cloud factory. The builder supplies one SecureCloudModule, and initialize creates
 * every provider from it in dependency order. Gson and request header interceptors feed
 * CloudApiFactory, which feeds the REST API, which feeds the SecureCloud. Providers wrapped in
 * DoubleCheck are built once on first get and kept per component, so each build call starts a
 * separate graph.
 */
package com.estimote.cloud_plugin.secure.dagger;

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
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory;
import com.estimote.cloud_plugin.secure.EstimoteSecureCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation;
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSecureCloudComponent implements SecureCloudComponent {
  /**
   * Memoised by DoubleCheck; CloudApiFactory and anything else on this component see a single
   * Gson.
   */
  private Provider<Gson> provideGson$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfoProvider> provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider;

  private Provider<DeviceGeneralInfo> provideDeviceGeneralInfo$cloud_plugin_releaseProvider;

  private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;

  /**
   * Held without DoubleCheck, so this component caches nothing for the interceptor itself.
   */
  private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

  private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;

  private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;

  private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;

  private Provider<NoCookieAuthorizationHeaderInterceptor>
      noCookieAuthorizationHeaderInterceptorProvider;

  /**
   * Uncached here as well; caching happens one step later, in the REST API provider.
   */
  private Provider<CloudApiFactory> cloudApiFactoryProvider;

  private Provider<SecureCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;

  /**
   * Typed to ResolvedEstimoteLocation, matching the field the members injector fills.
   */
  private Provider<SecureCloud<ResolvedEstimoteLocation>>
      provideSecureCloud$cloud_plugin_releaseProvider;

  /**
   * Created at the end of initialize from the SecureCloud provider and used only by inject.
   */
  private MembersInjector<EstimoteSecureCloudFactory> estimoteSecureCloudFactoryMembersInjector;

  /**
   * Reachable only through Builder.build, after the module null check.
   */
  private DaggerSecureCloudComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider field is assigned before any later factory reads it; reordering would capture a
   * still-null field. Values are not built here, only the provider chain.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideGson$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, GsonFactory_Factory.create()));

    this.provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideDeviceGeneralInfoProvider$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule));

    // Depends on the cached device info provider from the step above, so all device info on this
    // component comes from one provider object.
    this.provideDeviceGeneralInfo$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideDeviceGeneralInfo$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule,
                provideDeviceGeneralInfoProvider$cloud_plugin_releaseProvider));

    this.provideUserAgentProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, provideDeviceGeneralInfo$cloud_plugin_releaseProvider));

    // Chain: device info provider, then device info, then user agent provider, then this
    // interceptor.
    this.userAgentHeaderInterceptorProvider =
        UserAgentHeaderInterceptor_Factory.create(
            provideUserAgentProvider$cloud_plugin_releaseProvider);

    this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule));

    this.provideCloudCredentials$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule));

    // Reads shared preferences plus credentials, while the no-cookie interceptor below reads
    // credentials alone; both use the same cached credentials provider.
    this.authorizationHeaderInterceptorProvider =
        AuthorizationHeaderInterceptor_Factory.create(
            provideSharedPreferencesProvider$cloud_plugin_releaseProvider,
            provideCloudCredentials$cloud_plugin_releaseProvider);

    this.noCookieAuthorizationHeaderInterceptorProvider =
        NoCookieAuthorizationHeaderInterceptor_Factory.create(
            provideCloudCredentials$cloud_plugin_releaseProvider);

    // Gets the cached Gson, a dependency-free content type interceptor factory and the three
    // header interceptor providers above.
    this.cloudApiFactoryProvider =
        CloudApiFactory_Factory.create(
            provideGson$cloud_plugin_releaseProvider,
            ContentTypeHeaderInterceptor_Factory.create(),
            userAgentHeaderInterceptorProvider,
            authorizationHeaderInterceptorProvider,
            noCookieAuthorizationHeaderInterceptorProvider);

    // Cached, so the REST API is built at most once per component, however often it is requested.
    this.provideCloudRestApi$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, cloudApiFactoryProvider));

    // Also cached and built from the cached REST API, so one SecureCloud instance serves every
    // inject on this component.
    this.provideSecureCloud$cloud_plugin_releaseProvider =
        DoubleCheck.provider(
            SecureCloudModule_ProvideSecureCloud$cloud_plugin_releaseFactory.create(
                builder.secureCloudModule, provideCloudRestApi$cloud_plugin_releaseProvider));

    this.estimoteSecureCloudFactoryMembersInjector =
        EstimoteSecureCloudFactory_MembersInjector.create(
            provideSecureCloud$cloud_plugin_releaseProvider);
  }

  @Override
  public void inject(EstimoteSecureCloudFactory estimoteSecureCloudFactory) {
    // Sets the SecureCloud field of the given factory; a null factory makes the injector throw
    // NullPointerException.
    estimoteSecureCloudFactoryMembersInjector.injectMembers(estimoteSecureCloudFactory);
  }

  public static final class Builder {
    private SecureCloudModule secureCloudModule;

    private Builder() {}

    public SecureCloudComponent build() {
      // Throws IllegalStateException naming the module class when secureCloudModule was never
      // called.
      if (secureCloudModule == null) {
        throw new IllegalStateException(SecureCloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSecureCloudComponent(this);
    }

    public Builder secureCloudModule(SecureCloudModule secureCloudModule) {
      // Null is rejected immediately with NullPointerException; calling again overwrites the
      // earlier module.
      this.secureCloudModule = Preconditions.checkNotNull(secureCloudModule);
      return this;
    }
  }
}
