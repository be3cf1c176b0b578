/*
 * Fills the eventTracker field of a CalculatorActivity. injectMembers fetches one EventTracker
 * from eventTrackerProvider on each call and hands it to the static injectEventTracker, which does
 * the plain field write.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs;

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.d_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import j8.c;

import y6.f_2;

@d_2
@r_2
public final class CalculatorActivity_MembersInjector implements f_2<CalculatorActivity> {
  private final c<EventTracker> eventTrackerProvider;

  public CalculatorActivity_MembersInjector(c<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static f_2<CalculatorActivity> create(c<EventTracker> eventTrackerProvider) {
    return new CalculatorActivity_MembersInjector(eventTrackerProvider);
  }

  @Override
  public void injectMembers(CalculatorActivity instance) {
    injectEventTracker(instance, eventTrackerProvider.get());
  }

  @j_2
  public static void injectEventTracker(CalculatorActivity instance, EventTracker eventTracker) {
    // The direct write from this class means eventTracker must not be private in
    // CalculatorActivity. A null argument is stored as is, without a check.
    instance.eventTracker = eventTracker;
  }
}
