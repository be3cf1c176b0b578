/*
 * Supplies the key-set flag for NativeAdViewModel through one shared factory. create() returns the
 * single instance held by InstanceHolder, and both get() and the static provide() forward to
 * KeyModule.provide(), which always returns true.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd;

import dagger.internal.d_2;
import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

@d_2
@r_2
@s_2
public final class NativeAdViewModel_HiltModules_KeyModule_ProvideFactory implements g_2<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is autoboxed into a Boolean here.
    return provide();
  }

  public static NativeAdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NativeAdViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final NativeAdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NativeAdViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
