/*
 * Hands Dagger a single stateless factory for ContentTypeHeaderInterceptor.
 */
package com.estimote.cloud_plugin.common;

import dagger.internal.Factory;

public final class ContentTypeHeaderInterceptor_Factory implements Factory<ContentTypeHeaderInterceptor> {
  private static final ContentTypeHeaderInterceptor_Factory INSTANCE = new ContentTypeHeaderInterceptor_Factory();

  @Override
  public ContentTypeHeaderInterceptor get() {
    // INSTANCE is shared, but each get still builds a new interceptor, which takes no
    // dependencies.
    return new ContentTypeHeaderInterceptor();
  }

  public static Factory<ContentTypeHeaderInterceptor> create() {
    return INSTANCE;
  }
}
