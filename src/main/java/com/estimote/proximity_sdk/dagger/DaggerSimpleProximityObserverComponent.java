/*
 * Builds the object graph for monitoring without Estimote Secure and fills a
 * ProximityObserverBuilder's members from it. The Builder needs a ProximityObserverModule and a
 * SimpleMonitorModule, and initialize() wires providers in dependency order. The wiring is the
 * same as DaggerSecureProximityObserverComponent, except that no secure packet resolver exists and
 * the EstimoteMonitor is made from the scanner and the monitoring use-case factory only. Every
 * provider is a DoubleCheck, so each object is built once per component and shared, including the
 * scanner used by both the monitor and the observer.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSimpleProximityObserverComponent implements SimpleProximityObserverComponent {
  /**
   * Each provider field is set once in initialize() and never reassigned.
   */
  private Provider<ProximityCloud> provideProximityCloudProvider;

  private Provider<AnalyticsCloud> provideAnalyticsCloudProvider;

  /**
   * Shared by the monitor and observer providers, so one cached scanner serves both.
   */
  private Provider<BluetoothScanner> provideBluetoothScannerProvider;

  private Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
      provideEstimoteMonitoringUseCaseFactoryProvider;

  private Provider<EstimoteMonitor> provideEstimoteMonitorProvider;

  private Provider<ProximityObserver> provideProximityObserverProvider;

  private MembersInjector<ProximityObserverBuilder> proximityObserverBuilderMembersInjector;

  /**
   * Private, so instances come only from Builder.build() after both modules have been checked.
   */
  private DaggerSimpleProximityObserverComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // A provider must be assigned before a later create() receives it, or that factory would hold
    // a null. DoubleCheck builds nothing until the first get().
    this.provideProximityCloudProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideProximityCloudFactory.create(builder.proximityObserverModule));
    this.provideAnalyticsCloudProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideAnalyticsCloudFactory.create(builder.proximityObserverModule));
    this.provideBluetoothScannerProvider =
        DoubleCheck.provider(SimpleMonitorModule_ProvideBluetoothScannerFactory.create(builder.simpleMonitorModule));
    this.provideEstimoteMonitoringUseCaseFactoryProvider =
        DoubleCheck.provider(
            SimpleMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory.create(builder.simpleMonitorModule));
    // Takes two providers; with no resolver, this monitor works only from scanner and use-case
    // factory.
    this.provideEstimoteMonitorProvider =
        DoubleCheck.provider(
            SimpleMonitorModule_ProvideEstimoteMonitorFactory.create(
                builder.simpleMonitorModule,
                provideBluetoothScannerProvider,
                provideEstimoteMonitoringUseCaseFactoryProvider));
    // Receives the same scanner provider as the monitor, so both share one BluetoothScanner.
    this.provideProximityObserverProvider =
        DoubleCheck.provider(
            ProximityObserverModule_ProvideProximityObserverFactory.create(
                builder.proximityObserverModule,
                provideProximityCloudProvider,
                provideAnalyticsCloudProvider,
                provideEstimoteMonitorProvider,
                provideBluetoothScannerProvider));
    // Wired last because it depends on the finished observer provider.
    this.proximityObserverBuilderMembersInjector =
        ProximityObserverBuilder_MembersInjector.create(provideProximityObserverProvider);
  }

  @Override
  public void inject(ProximityObserverBuilder proximityObserverBuilder) {
    // Delegates to the injector built in initialize(), which always exists once the constructor
    // has run.
    proximityObserverBuilderMembersInjector.injectMembers(proximityObserverBuilder);
  }

  public static final class Builder {
    private ProximityObserverModule proximityObserverModule;

    private SimpleMonitorModule simpleMonitorModule;

    private Builder() {}

    /**
     * Both modules are required; a missing one throws IllegalStateException naming its class
     * before anything is wired.
     */
    public SimpleProximityObserverComponent build() {
      if (proximityObserverModule == null) {
        throw new IllegalStateException(
            ProximityObserverModule.class.getCanonicalName() + " must be set");
      }
      if (simpleMonitorModule == null) {
        throw new IllegalStateException(SimpleMonitorModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSimpleProximityObserverComponent(this);
    }

    /**
     * A null argument throws NullPointerException immediately; a second call replaces the first
     * module.
     */
    public Builder proximityObserverModule(ProximityObserverModule proximityObserverModule) {
      this.proximityObserverModule = Preconditions.checkNotNull(proximityObserverModule);
      return this;
    }

    /**
     * Same null rule; the last module passed is the one used.
     */
    public Builder simpleMonitorModule(SimpleMonitorModule simpleMonitorModule) {
      this.simpleMonitorModule = Preconditions.checkNotNull(simpleMonitorModule);
      return this;
    }
  }
}
