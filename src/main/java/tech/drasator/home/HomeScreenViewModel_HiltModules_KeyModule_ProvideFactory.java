/*
 * A factory for the KeyModule flag: get() returns KeyModule.provide() boxed as a Boolean, which is
 * always true. create() returns one shared instance, which InstanceHolder builds when that holder
 * class is first loaded.
 */
package tech.drasator.home;

import dagger.internal.g_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

@dagger.internal.d
@r_2
@s_2
public final class HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory implements g_2<Boolean> {
  @Override
  public final Boolean get() {
    return HomeScreenViewModel_HiltModules.KeyModule.provide();
  }

  public static HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    private static final HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
