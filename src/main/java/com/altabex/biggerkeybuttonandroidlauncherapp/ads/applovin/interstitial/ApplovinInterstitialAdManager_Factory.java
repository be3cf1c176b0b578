/*
 * Supplies ApplovinInterstitialAdManager instances through Dagger's Factory interface from two
 * stored providers. Each get() pulls one DataStoreHelper and one EventTracker and passes both to
 * newInstance, which runs the manager's constructor, so every call returns a distinct object.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial;

import V3.c_2;

import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper;
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplovinInterstitialAdManager_Factory implements Factory<ApplovinInterstitialAdManager> {
  private final c_2<DataStoreHelper> dataStoreHelperProvider;

  private final c_2<EventTracker> eventTrackerProvider;

  public ApplovinInterstitialAdManager_Factory(c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider) {
    this.dataStoreHelperProvider = dataStoreHelperProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ApplovinInterstitialAdManager get() {
    // Dependencies are resolved here at call time rather than in the constructor. Each get()
    // therefore sees whatever the providers return at that moment.
    return newInstance(dataStoreHelperProvider.get(), eventTrackerProvider.get());
  }

  public static ApplovinInterstitialAdManager_Factory create(
      c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider) {
    return new ApplovinInterstitialAdManager_Factory(dataStoreHelperProvider, eventTrackerProvider);
  }

  /**
   * The argument order, DataStoreHelper then EventTracker, mirrors the manager's constructor. This
   * static path lets callers build a manager without providers.
   */
  public static ApplovinInterstitialAdManager newInstance(DataStoreHelper dataStoreHelper,
      EventTracker eventTracker) {
    return new ApplovinInterstitialAdManager(dataStoreHelper, eventTracker);
  }
}
