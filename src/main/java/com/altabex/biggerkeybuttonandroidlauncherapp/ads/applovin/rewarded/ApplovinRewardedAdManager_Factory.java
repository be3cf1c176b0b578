/*
 * Supplies ApplovinRewardedAdManager instances through Dagger's Factory interface from two stored
 * providers. Each get() reads one DataStoreHelper and one EventTracker and forwards them to
 * newInstance, which calls the manager's constructor, so repeated calls create separate managers.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.rewarded;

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
public final class ApplovinRewardedAdManager_Factory implements Factory<ApplovinRewardedAdManager> {
  private final c_2<DataStoreHelper> dataStoreHelperProvider;

  private final c_2<EventTracker> eventTrackerProvider;

  public ApplovinRewardedAdManager_Factory(c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider) {
    this.dataStoreHelperProvider = dataStoreHelperProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ApplovinRewardedAdManager get() {
    // Providers are queried on every call, not cached, so no value from an earlier get() is
    // reused.
    return newInstance(dataStoreHelperProvider.get(), eventTrackerProvider.get());
  }

  public static ApplovinRewardedAdManager_Factory create(
      c_2<DataStoreHelper> dataStoreHelperProvider,
      c_2<EventTracker> eventTrackerProvider) {
    return new ApplovinRewardedAdManager_Factory(dataStoreHelperProvider, eventTrackerProvider);
  }

  /**
   * Static, so a manager can be built directly from resolved values. The parameter order must stay
   * aligned with the manager's constructor.
   */
  public static ApplovinRewardedAdManager newInstance(DataStoreHelper dataStoreHelper,
      EventTracker eventTracker) {
    return new ApplovinRewardedAdManager(dataStoreHelper, eventTracker);
  }
}
