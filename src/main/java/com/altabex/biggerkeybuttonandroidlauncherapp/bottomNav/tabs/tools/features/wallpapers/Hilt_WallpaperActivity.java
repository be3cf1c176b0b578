/*
 * Base activity that hooks WallpaperActivity into Hilt: each constructor registers a
 * context-available listener that calls inject(), which hands this activity once to
 * WallpaperActivity_GeneratedInjector. The ActivityComponentManager behind generatedComponent()
 * and componentManager() is created lazily under a lock. onCreate fetches a SavedStateHandleHolder
 * from that manager and onDestroy sets its field a to null, while the default view model factory
 * is wrapped by DefaultViewModelFactories.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import j7.c;

public abstract class Hilt_WallpaperActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in activityComponentManager() sees a manager fully
   * published by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  public Hilt_WallpaperActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_WallpaperActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public c componentManager() {
    return activityComponentManager();
  }

  /**
   * Gets or initializes the {@link ActivityComponentManager}.
   */
  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // The holder is fetched only when the Application is a c; otherwise savedStateHandleHolder
    // stays null, which is why onDestroy checks it before use.
    if (getApplication() instanceof c) {
      savedStateHandleHolder = activityComponentManager().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt-provided view models can be created.
    return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a reentrant inject() returns at once, and the
      // cast requires this object to be a WallpaperActivity.
      injected = true;
      ((WallpaperActivity_GeneratedInjector) generatedComponent()).injectWallpaperActivity((WallpaperActivity) this);
    }
  }
}
