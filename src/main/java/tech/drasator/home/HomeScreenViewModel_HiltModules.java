/*
 * Registers HomeScreenViewModel with Hilt's view-model map. BindsModule's abstract binds method
 * exposes the view model as a B_2 entry under HiltViewModelMap. KeyModule's provide() returns true
 * so that the view model's key joins HiltViewModelMap.KeySet.
 */
package tech.drasator.home;

import a3.g_2;
import a3.h_2;

import androidx.lifecycle.B_2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import y3.f_2;

@j3.a_2
public final class HomeScreenViewModel_HiltModules {
  private HomeScreenViewModel_HiltModules() {
  }

  @g_2
  @dagger.hilt.d
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @a3.a_2
    @y3.d
    @f_2
    @HiltViewModelMap
    public abstract B_2 binds(HomeScreenViewModel vm);
  }

  @g_2
  @dagger.hilt.d
  public static final class KeyModule {
    private KeyModule() {
    }

    @h_2
    @y3.d
    @f_2
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
