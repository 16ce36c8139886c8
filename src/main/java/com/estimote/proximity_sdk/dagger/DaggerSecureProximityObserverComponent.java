/*
 * Builds the object graph for secure monitoring and fills a ProximityObserverBuilder's members
 * from it. The Builder collects two modules, build() requires both, and initialize() wires
 * providers in dependency order. First come the cloud clients, the scanner, the monitoring
 * use-case factory and the secure packet resolver. Next comes the EstimoteMonitor built from the
 * last three, then the ProximityObserver built from the clouds, the monitor and the scanner. Every
 * provider is wrapped in DoubleCheck, so each object is made at most once per component. For
 * example, the one BluetoothScanner reaches both the monitor and the observer.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.internal_plugins_api.secure.SecurePacketResolver;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSecureProximityObserverComponent implements SecureProximityObserverComponent {
  /**
   * Each provider field is assigned once in initialize() and never changed afterwards.
   */
  private Provider<ProximityCloud> provideProximityCloudProvider;

  private Provider<AnalyticsCloud> provideAnalyticsCloudProvider;

  /**
   * Shared by the monitor and observer providers below, so both receive the same cached scanner.
   */
  private Provider<BluetoothScanner> provideBluetoothScannerProvider;

  private Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
      provideEstimoteMonitoringUseCaseFactoryProvider;

  /**
   * Present only in this secure variant, and it feeds the EstimoteMonitor.
   */
  private Provider<SecurePacketResolver<EstimoteLocation>> provideSecurePacketResolverProvider;

  private Provider<EstimoteMonitor> provideEstimoteMonitorProvider;

  private Provider<ProximityObserver> provideProximityObserverProvider;

  private MembersInjector<ProximityObserverBuilder> proximityObserverBuilderMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * modules are set.
   */
  private DaggerSecureProximityObserverComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: a provider must be assigned before a later create() receives it, or that
    // factory would hold a null. DoubleCheck defers real construction until the first get().
    this.provideProximityCloudProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideProximityCloudFactory.create(builder.proximityObserverModule));
    this.provideAnalyticsCloudProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideAnalyticsCloudFactory.create(builder.proximityObserverModule));
    this.provideBluetoothScannerProvider =
        DoubleCheck.provider(SecureMonitorModule_ProvideBluetoothScannerFactory.create(builder.secureMonitorModule));
    this.provideEstimoteMonitoringUseCaseFactoryProvider =
        DoubleCheck.provider(
            SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory.create(builder.secureMonitorModule));
    this.provideSecurePacketResolverProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideSecurePacketResolverFactory.create(builder.proximityObserverModule));
    // Takes three providers rather than instances, so the scanner, use-case factory and resolver
    // are resolved only when the monitor is first requested.
    this.provideEstimoteMonitorProvider =
        DoubleCheck.provider(
            SecureMonitorModule_ProvideEstimoteMonitorFactory.create(
                builder.secureMonitorModule,
                provideBluetoothScannerProvider,
                provideEstimoteMonitoringUseCaseFactoryProvider,
                provideSecurePacketResolverProvider));
    // Gets the same scanner provider as the monitor, so DoubleCheck hands both one
    // BluetoothScanner.
    this.provideProximityObserverProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideProximityObserverFactory.create(
                builder.proximityObserverModule,
                provideProximityCloudProvider,
                provideAnalyticsCloudProvider,
                provideEstimoteMonitorProvider,
                provideBluetoothScannerProvider));
    // Wired last because it needs the finished observer provider.
    this.proximityObserverBuilderMembersInjector =
        ProximityObserverBuilder_MembersInjector.create(provideProximityObserverProvider);
  }

  @Override
  public void inject(ProximityObserverBuilder proximityObserverBuilder) {
    // Delegates to the injector set in initialize(); the private constructor guarantees that it
    // exists.
    proximityObserverBuilderMembersInjector.injectMembers(proximityObserverBuilder);
  }

  public static final class Builder {
    private ProximityObserverModule proximityObserverModule;

    private SecureMonitorModule secureMonitorModule;

    private Builder() {}

    /**
     * Both modules are required; a missing one throws IllegalStateException naming its class
     * before any provider is wired.
     */
    public SecureProximityObserverComponent build() {
      if (proximityObserverModule == null) {
        throw new IllegalStateException(
            ProximityObserverModule.class.getCanonicalName() + " must be set");
      }
      if (secureMonitorModule == null) {
        throw new IllegalStateException(SecureMonitorModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSecureProximityObserverComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once; calling again replaces the earlier
     * module.
     */
    public Builder proximityObserverModule(ProximityObserverModule proximityObserverModule) {
      this.proximityObserverModule = Preconditions.checkNotNull(proximityObserverModule);
      return this;
    }

    /**
     * Same null rule; the last module passed wins.
     */
    public Builder secureMonitorModule(SecureMonitorModule secureMonitorModule) {
      this.secureMonitorModule = Preconditions.checkNotNull(secureMonitorModule);
      return this;
    }
  }
}
