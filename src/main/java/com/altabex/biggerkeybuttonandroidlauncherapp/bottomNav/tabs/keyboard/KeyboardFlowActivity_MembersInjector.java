/*
 * Fills a KeyboardFlowActivity's eventTracker field. injectMembers takes one EventTracker from
 * eventTrackerProvider per call and passes it to the static injectEventTracker, which assigns the
 * field directly.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard;

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.d_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import j8.c;

import y6.f_2;

@d_2
@r_2
public final class KeyboardFlowActivity_MembersInjector implements f_2<KeyboardFlowActivity> {
  private final c<EventTracker> eventTrackerProvider;

  public KeyboardFlowActivity_MembersInjector(c<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static f_2<KeyboardFlowActivity> create(c<EventTracker> eventTrackerProvider) {
    return new KeyboardFlowActivity_MembersInjector(eventTrackerProvider);
  }

  @Override
  public void injectMembers(KeyboardFlowActivity instance) {
    injectEventTracker(instance, eventTrackerProvider.get());
  }

  @j_2
  public static void injectEventTracker(KeyboardFlowActivity instance, EventTracker eventTracker) {
    // Assigned from another class, so eventTracker must not be private in KeyboardFlowActivity. A
    // null value is stored unchecked.
    instance.eventTracker = eventTracker;
  }
}
