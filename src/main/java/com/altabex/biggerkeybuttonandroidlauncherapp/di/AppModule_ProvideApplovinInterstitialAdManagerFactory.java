/*
 * Adapts AppModule's interstitial provider method into a Dagger Factory. The module instance and
 * the two providers are fixed at construction. Each get() pulls a DataStoreHelper and an
 * EventTracker and delegates to the static provideApplovinInterstitialAdManager. That method calls
 * the module's method of the same name, passes the result to Preconditions.b, and returns it. How
 * the manager is built is decided entirely by AppModule; this class only resolves and forwards the
 * dependencies.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.di;

import V3.c_2;

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager;
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper;
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideApplovinInterstitialAdManagerFactory implements Factory<ApplovinInterstitialAdManager> {
  /**
   * The same module object serves every get() call, so any state it holds is shared across all
   * managers it returns.
   */
  private final AppModule module;

  private final c_2<DataStoreHelper> dataStoreHelperProvider;

  private final c_2<EventTracker> eventTrackerProvider;

  public AppModule_ProvideApplovinInterstitialAdManagerFactory(AppModule module,
      c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider) {
    this.module = module;
    this.dataStoreHelperProvider = dataStoreHelperProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ApplovinInterstitialAdManager get() {
    // Dependencies come from the providers on every call, in the order the module method expects:
    // DataStoreHelper, then EventTracker.
    return provideApplovinInterstitialAdManager(module, dataStoreHelperProvider.get(), eventTrackerProvider.get());
  }

  public static AppModule_ProvideApplovinInterstitialAdManagerFactory create(AppModule module,
      c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider) {
    return new AppModule_ProvideApplovinInterstitialAdManagerFactory(module, dataStoreHelperProvider, eventTrackerProvider);
  }

  /**
   * Static, so the module call can be made with already resolved values, without building a
   * factory or providers.
   */
  public static ApplovinInterstitialAdManager provideApplovinInterstitialAdManager(
      AppModule instance, DataStoreHelper dataStoreHelper, EventTracker eventTracker) {
    ApplovinInterstitialAdManager manager = instance.provideApplovinInterstitialAdManager(dataStoreHelper, eventTracker);
    Preconditions.b(manager);
    return manager;
  }
}
