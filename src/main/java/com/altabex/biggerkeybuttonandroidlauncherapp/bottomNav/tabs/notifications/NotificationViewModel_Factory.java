/*
 * Builds NotificationViewModel instances for Dagger. It keeps two c holders, one for EventTracker
 * and one for SharedPreference. On each get() it pulls one value from each holder and passes both
 * to the view model constructor. create() only wraps the holders, and newInstance() is the one
 * place the constructor is called, so get() and direct callers share a single construction path.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications;

import com.solrenex.common.utility.SharedPreference;
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import j8.c;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final c<EventTracker> eventTrackerProvider;

  private final c<SharedPreference> preferenceManagerProvider;

  public NotificationViewModel_Factory(c<EventTracker> eventTrackerProvider,
      c<SharedPreference> preferenceManagerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public NotificationViewModel get() {
    // A new NotificationViewModel is built on every call, and the argument order, tracker then
    // preferences, must match the constructor.
    return newInstance(eventTrackerProvider.get(), preferenceManagerProvider.get());
  }

  public static NotificationViewModel_Factory create(c<EventTracker> eventTrackerProvider,
      c<SharedPreference> preferenceManagerProvider) {
    return new NotificationViewModel_Factory(eventTrackerProvider, preferenceManagerProvider);
  }

  public static NotificationViewModel newInstance(EventTracker eventTracker,
      SharedPreference preferenceManager) {
    return new NotificationViewModel(eventTracker, preferenceManager);
  }
}
