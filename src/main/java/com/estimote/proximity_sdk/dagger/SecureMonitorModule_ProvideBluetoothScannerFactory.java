/*
 * Asks the secure monitor module for a Bluetooth scanner on every get(), caching nothing here, and
 * throws a NullPointerException with a fixed message if it returns null; create() only wraps the
 * constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureMonitorModule_ProvideBluetoothScannerFactory implements Factory<BluetoothScanner> {
  private final SecureMonitorModule module;

  public SecureMonitorModule_ProvideBluetoothScannerFactory(SecureMonitorModule module) {
    this.module = module;
  }

  @Override
  public BluetoothScanner get() {
    return Preconditions.checkNotNull(
        module.provideBluetoothScanner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothScanner> create(SecureMonitorModule module) {
    return new SecureMonitorModule_ProvideBluetoothScannerFactory(module);
  }
}
