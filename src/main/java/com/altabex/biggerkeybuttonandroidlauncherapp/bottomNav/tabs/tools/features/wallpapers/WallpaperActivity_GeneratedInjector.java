/*
 * Declares the single method through which the activity component injects a WallpaperActivity;
 * Hilt_WallpaperActivity.inject() casts the component to this type and calls it.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import h7.a_2;

import j7.d_2;

/**
 * Generated entry point used to inject {@link WallpaperActivity}.
 */
@InstallIn(ActivityComponent.class)
@a_2
@d_2
public interface WallpaperActivity_GeneratedInjector {
  void injectWallpaperActivity(WallpaperActivity wallpaperActivity);
}
