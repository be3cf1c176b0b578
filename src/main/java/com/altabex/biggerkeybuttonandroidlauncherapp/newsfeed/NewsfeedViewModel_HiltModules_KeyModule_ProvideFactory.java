/*
 * Exposes KeyModule.provide as a Dagger factory for a Boolean that is always true. The factory
 * holds no state and needs no providers, so create returns one shared instance kept in
 * InstanceHolder. The JVM initialises that holder on first access.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewsfeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewsfeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewsfeedViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final NewsfeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsfeedViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
