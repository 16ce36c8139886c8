/*
 * Builds NoCookieAuthorizationHeaderInterceptor instances from a CloudCredentials provider; every
 * get makes a new interceptor.
 */
package com.estimote.cloud_plugin.common;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoCookieAuthorizationHeaderInterceptor_Factory implements Factory<NoCookieAuthorizationHeaderInterceptor> {
  private final Provider<CloudCredentials> cloudCredentialsProvider;

  public NoCookieAuthorizationHeaderInterceptor_Factory(Provider<CloudCredentials> cloudCredentialsProvider) {
    this.cloudCredentialsProvider = cloudCredentialsProvider;
  }

  @Override
  public NoCookieAuthorizationHeaderInterceptor get() {
    // Credentials are the only dependency. In DaggerAnalyticsCloudComponent they come from the
    // same cached provider that AuthorizationHeaderInterceptor_Factory uses, so both interceptors
    // see one CloudCredentials.
    return new NoCookieAuthorizationHeaderInterceptor(cloudCredentialsProvider.get());
  }

  public static Factory<NoCookieAuthorizationHeaderInterceptor> create(Provider<CloudCredentials> cloudCredentialsProvider) {
    return new NoCookieAuthorizationHeaderInterceptor_Factory(cloudCredentialsProvider);
  }
}
