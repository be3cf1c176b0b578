/*
 * Exposes WallpapersViewModel_HiltModules.KeyModule.provide() as a Factory of Boolean. Because the
 * factory holds no state, create() always returns the same instance, built lazily on first use of
 * the nested InstanceHolder class.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WallpapersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from provide(), so get() yields Boolean.TRUE.
    return provide();
  }

  public static WallpapersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WallpapersViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final WallpapersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WallpapersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
