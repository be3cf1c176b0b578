/*
 * Base activity for KeyboardResizeActivity that hooks it into Hilt. Its constructors add a
 * context-available listener that calls inject during ComponentActivity's onCreate, so members are
 * in place before a subclass's code after super.onCreate. The ActivityComponentManager is created
 * lazily, once, and shared by inject, generatedComponent and initSavedStateHandleHolder. onCreate
 * prepares savedStateHandleHolder and onDestroy clears its a field.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.keyboard;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.c;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_KeyboardResizeActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked read in getComponentManager sees the object only after it is fully
     * constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private c savedStateHandleHolder;

    public Hilt_KeyboardResizeActivity() {
        _initHiltInternal();
    }

    public Hilt_KeyboardResizeActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added in both constructors so injection is never skipped.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_KeyboardResizeActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Applies only when the application is a j7.c; otherwise the holder stays null and
        // onDestroy does nothing with it.
        if (getApplication() instanceof j7.c) {
            c holder = getComponentManager().b();
            this.savedStateHandleHolder = holder;
            if (holder.a()) {
                this.savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
            }
        }
    }

    public j7.c componentManager() {
        return getComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // First check skips the lock once the manager exists. The second check, under the lock,
        // stops a racing thread from replacing the manager with a new one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory and this activity go to DefaultViewModelFactories.a,
        // whose result becomes the default factory.
        return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag is set before the call, so injection happens at most once per instance. Unless
        // this is a KeyboardResizeActivity, the cast fails with ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((KeyboardResizeActivity_GeneratedInjector) generatedComponent()).injectKeyboardResizeActivity((KeyboardResizeActivity) this);
        }
    }

    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        // inject has already run inside super.onCreate through the listener. Subclasses must call
        // this, as @CallSuper marks.
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    public void onDestroy() {
        super.onDestroy();
        c holder = this.savedStateHandleHolder;
        if (holder != null) {
            // The null check covers the case where savedStateHandleHolder was never assigned.
            holder.a = null;
        }
    }
}
