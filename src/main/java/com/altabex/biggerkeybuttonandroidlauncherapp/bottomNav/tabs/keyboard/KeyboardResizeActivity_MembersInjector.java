/*
 * Fills a KeyboardResizeActivity's eventTracker field. Each injectMembers call fetches an
 * EventTracker from eventTrackerProvider and passes it to the static injectEventTracker, which
 * makes the plain assignment.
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
public final class KeyboardResizeActivity_MembersInjector implements f_2<KeyboardResizeActivity> {
  private final c<EventTracker> eventTrackerProvider;

  public KeyboardResizeActivity_MembersInjector(c<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static f_2<KeyboardResizeActivity> create(c<EventTracker> eventTrackerProvider) {
    return new KeyboardResizeActivity_MembersInjector(eventTrackerProvider);
  }

  @Override
  public void injectMembers(KeyboardResizeActivity instance) {
    injectEventTracker(instance, eventTrackerProvider.get());
  }

  @j_2
  public static void injectEventTracker(KeyboardResizeActivity instance, EventTracker eventTracker) {
    // eventTracker must be visible outside KeyboardResizeActivity for this write to compile. A
    // null argument is stored without any check.
    instance.eventTracker = eventTracker;
  }
}
