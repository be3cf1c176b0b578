/*
 * Builds ApplovinNativeAdManager objects through Dagger's Factory interface. The four providers
 * are stored once at construction. Each get() asks every provider for a value at that moment and
 * hands all four to newInstance, which runs the manager's constructor, so every call yields a new
 * manager and nothing is cached in this class. create is a static shortcut for the constructor, so
 * the factory can be wired once and asked many times.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin;

import V3.c_2;

import android.content.Context;

import com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig.RemoteConfigManager;
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper;
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplovinNativeAdManager_Factory implements Factory<ApplovinNativeAdManager> {
  private final c_2<Context> contextProvider;

  private final c_2<DataStoreHelper> dataStoreHelperProvider;

  private final c_2<EventTracker> eventTrackerProvider;

  private final c_2<RemoteConfigManager> remoteConfigManagerProvider;

  public ApplovinNativeAdManager_Factory(c_2<Context> contextProvider,
      c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider,
      c_2<RemoteConfigManager> remoteConfigManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreHelperProvider = dataStoreHelperProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public ApplovinNativeAdManager get() {
    // Providers are read in constructor order: Context, DataStoreHelper, EventTracker,
    // RemoteConfigManager. Reordering the manager's parameters needs the same change here and in
    // newInstance, or arguments of the same type could silently swap.
    return newInstance(contextProvider.get(), dataStoreHelperProvider.get(), eventTrackerProvider.get(), remoteConfigManagerProvider.get());
  }

  public static ApplovinNativeAdManager_Factory create(c_2<Context> contextProvider,
      c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider,
      c_2<RemoteConfigManager> remoteConfigManagerProvider) {
    return new ApplovinNativeAdManager_Factory(contextProvider, dataStoreHelperProvider, eventTrackerProvider, remoteConfigManagerProvider);
  }

  /**
   * Static, so code that already holds the four resolved values can build a manager without a
   * factory instance or any providers.
   */
  public static ApplovinNativeAdManager newInstance(Context context,
      DataStoreHelper dataStoreHelper, EventTracker eventTracker,
      RemoteConfigManager remoteConfigManager) {
    return new ApplovinNativeAdManager(context, dataStoreHelper, eventTracker, remoteConfigManager);
  }
}
