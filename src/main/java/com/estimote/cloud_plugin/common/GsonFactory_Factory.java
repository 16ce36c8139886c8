/*
 * Shared stateless Dagger factory: create always returns the same INSTANCE, whose get builds a new
 * GsonFactory on each call.
 */
package com.estimote.cloud_plugin.common;

import dagger.internal.Factory;

public final class GsonFactory_Factory implements Factory<GsonFactory> {
  private static final GsonFactory_Factory INSTANCE = new GsonFactory_Factory();

  @Override
  public GsonFactory get() {
    return new GsonFactory();
  }

  public static Factory<GsonFactory> create() {
    return INSTANCE;
  }
}
