/*
 * Fills the eventTracker field of an existing WallpaperActivity: injectMembers() takes one
 * EventTracker from the stored c and writes it through the static injectEventTracker(). Other code
 * can also call injectEventTracker() directly with a tracker it already has.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers;

import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import j8.c;

import y6.f_2;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WallpaperActivity_MembersInjector implements f_2<WallpaperActivity> {
  private final c<EventTracker> eventTrackerProvider;

  public WallpaperActivity_MembersInjector(c<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static f_2<WallpaperActivity> create(
      c<EventTracker> eventTrackerProvider) {
    return new WallpaperActivity_MembersInjector(eventTrackerProvider);
  }

  @Override
  public void injectMembers(WallpaperActivity instance) {
    injectEventTracker(instance, eventTrackerProvider.get());
  }

  @InjectedFieldSignature("com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.WallpaperActivity.eventTracker")
  public static void injectEventTracker(WallpaperActivity instance, EventTracker eventTracker) {
    // This is a direct field write, so eventTracker on WallpaperActivity must be visible from this
    // package rather than private.
    instance.eventTracker = eventTracker;
  }
}
