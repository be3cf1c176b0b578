/*
 * Gives an IntentService subclass field injection through Hilt. onCreate calls inject before
 * super.onCreate, so injected fields are set before the service's own creation logic runs. The
 * component manager is created lazily on first use and then reused. The injected flag makes inject
 * run only once per instance.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.walkthrough;

import android.app.IntentService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_WalkthroughKeyboardService extends IntentService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field and the second check under the lock ensure only
    // one ServiceComponentManager is created, even if two threads race here.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((WalkthroughKeyboardService_GeneratedInjector) generatedComponent()).injectWalkthroughKeyboardService((WalkthroughKeyboardService) this);
    }
  }

  public Hilt_WalkthroughKeyboardService(String name) {
    super(name);
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
