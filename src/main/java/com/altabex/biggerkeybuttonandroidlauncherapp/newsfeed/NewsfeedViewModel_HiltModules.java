/*
 * Registers NewsfeedViewModel with Hilt's view model lookup, using the class's fully qualified
 * name as the map key. BindsModule is installed in the ViewModelComponent and maps that key to the
 * view model instance. KeyModule is installed in the ActivityRetainedComponent and adds the same
 * key to the key set with the value true. The two string keys must stay identical so that the two
 * entries refer to the same view model.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = NewsfeedViewModel.class
)
public final class NewsfeedViewModel_HiltModules {
  private NewsfeedViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsfeedViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NewsfeedViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @StringKey("com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsfeedViewModel")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
