/*
 * Supplies the key-set flag for ApplovinAdViewModel through one shared factory. create() returns
 * the single instance held by InstanceHolder, and both get() and the static provide() forward to
 * KeyModule.provide(), which always returns true.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin;

import dagger.internal.d_2;
import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

@d_2
@r_2
@s_2
public final class ApplovinAdViewModel_HiltModules_KeyModule_ProvideFactory implements g_2<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is autoboxed into a Boolean here.
    return provide();
  }

  public static ApplovinAdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ApplovinAdViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final ApplovinAdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApplovinAdViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
