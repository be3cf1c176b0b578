/*
 * Makes WallpapersViewModel known to Hilt's view model lookup. BindsModule, installed in
 * ViewModelComponent, binds it as a ViewModel under HiltViewModelMap. KeyModule, installed in
 * SingletonComponent, marks provide() as a HiltViewModelMap.KeySet entry.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.components.SingletonComponent;

import h7.a_2;

import w7.d_2;
import w7.f_2;

import y6.g_2;
import y6.h_2;

@a_2
public final class WallpapersViewModel_HiltModules {
  private WallpapersViewModel_HiltModules() {
  }

  @g_2
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @d_2
    @f_2
    @y6.a_2
    @HiltViewModelMap
    public abstract ViewModel binds(WallpapersViewModel vm);
  }

  @g_2
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @d_2
    @f_2
    @h_2
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant true, which
      // WallpapersViewModel_HiltModules_KeyModule_ProvideFactory returns unchanged.
      return true;
    }
  }
}
