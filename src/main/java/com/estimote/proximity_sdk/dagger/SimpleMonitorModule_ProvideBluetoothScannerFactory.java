/*
 * Asks the simple monitor module for a Bluetooth scanner on every get(), caching nothing here, and
 * throws a NullPointerException with a fixed message if it returns null; create() only wraps the
 * constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleMonitorModule_ProvideBluetoothScannerFactory implements Factory<BluetoothScanner> {
  private final SimpleMonitorModule module;

  public SimpleMonitorModule_ProvideBluetoothScannerFactory(SimpleMonitorModule module) {
    this.module = module;
  }

  @Override
  public BluetoothScanner get() {
    return Preconditions.checkNotNull(
        module.provideBluetoothScanner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothScanner> create(SimpleMonitorModule module) {
    return new SimpleMonitorModule_ProvideBluetoothScannerFactory(module);
  }
}
