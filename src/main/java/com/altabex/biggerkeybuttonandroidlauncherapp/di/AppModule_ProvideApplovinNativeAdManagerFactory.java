/*
 * Adapts AppModule's native-ad provider method into a Dagger Factory for ApplovinNativeAdManager.
 * The module and four providers (Context, DataStoreHelper, EventTracker, RemoteConfigManager) are
 * captured once at construction. On each get(), the providers are read and the values handed to
 * the static provideApplovinNativeAdManager, which invokes the module's method, passes the
 * returned manager to Preconditions.b, and returns it. Any choice about reusing or recreating the
 * manager is made by the module method, not by this factory.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.di;

import V3.c_2;

import android.content.Context;

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager;
import com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig.RemoteConfigManager;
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
public final class AppModule_ProvideApplovinNativeAdManagerFactory implements Factory<ApplovinNativeAdManager> {
  /**
   * Held for the factory's lifetime and passed unchanged to every provider call; all managers from
   * this factory come from this one module instance.
   */
  private final AppModule module;

  private final c_2<Context> contextProvider;

  private final c_2<DataStoreHelper> dataStoreHelperProvider;

  private final c_2<EventTracker> eventTrackerProvider;

  private final c_2<RemoteConfigManager> remoteConfigManagerProvider;

  public AppModule_ProvideApplovinNativeAdManagerFactory(AppModule module,
      c_2<Context> contextProvider, c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider,
      c_2<RemoteConfigManager> remoteConfigManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataStoreHelperProvider = dataStoreHelperProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public ApplovinNativeAdManager get() {
    // All four providers are read on every call, in the parameter order of the module method.
    // Context comes first, and RemoteConfigManager is the only dependency the interstitial and
    // rewarded factories lack.
    return provideApplovinNativeAdManager(module, contextProvider.get(), dataStoreHelperProvider.get(), eventTrackerProvider.get(), remoteConfigManagerProvider.get());
  }

  public static AppModule_ProvideApplovinNativeAdManagerFactory create(AppModule module,
      c_2<Context> contextProvider, c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider,
      c_2<RemoteConfigManager> remoteConfigManagerProvider) {
    // create only forwards to the constructor. Callers that prefer a static entry point get the
    // same stored module and providers.
    return new AppModule_ProvideApplovinNativeAdManagerFactory(module, contextProvider, dataStoreHelperProvider, eventTrackerProvider, remoteConfigManagerProvider);
  }

  /**
   * Static, so callers with resolved values can reach the module method directly. The argument
   * order must match AppModule.provideApplovinNativeAdManager, since two parameters sharing a type
   * would not be caught at compile time.
   */
  public static ApplovinNativeAdManager provideApplovinNativeAdManager(AppModule instance,
      Context context, DataStoreHelper dataStoreHelper, EventTracker eventTracker,
      RemoteConfigManager remoteConfigManager) {
    ApplovinNativeAdManager manager = instance.provideApplovinNativeAdManager(context, dataStoreHelper, eventTracker, remoteConfigManager);
    Preconditions.b(manager);
    return manager;
  }
}
