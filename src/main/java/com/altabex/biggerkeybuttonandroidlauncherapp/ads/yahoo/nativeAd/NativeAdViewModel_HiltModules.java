/*
 * Registers NativeAdViewModel with Hilt's view-model map. KeyModule adds a key-set entry for the
 * class, and BindsModule maps the concrete view model to the value type that the map stores.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd;

import androidx.lifecycle.b0_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.d_2;

import h7.a_2;

import w7.f_2;

import y6.g_2;
import y6.h_2;

@a_2
public final class NativeAdViewModel_HiltModules {
  @g_2
  @d_2
  public static final class KeyModule {
    /**
     * The private constructor blocks instantiation, so the class serves only through its static
     * provide().
     */
    private KeyModule() {
    }

    @w7.d_2
    @f_2
    @h_2
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @g_2
  @d_2
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @w7.d_2
    @f_2
    @y6.a_2
    @HiltViewModelMap
    public abstract b0_2 binds(NativeAdViewModel vm);
  }

  private NativeAdViewModel_HiltModules() {
  }
}
