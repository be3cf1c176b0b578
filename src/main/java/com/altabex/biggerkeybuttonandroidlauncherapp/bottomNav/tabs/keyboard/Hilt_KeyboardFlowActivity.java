/*
 * Base activity for KeyboardFlowActivity that hooks it into Hilt. The constructors register a
 * listener that calls inject once ComponentActivity signals its context is available during
 * onCreate, so members are set before code after super.onCreate in a subclass runs. A single
 * ActivityComponentManager, created lazily under a lock, backs inject, generatedComponent and the
 * saved-state setup. onCreate fills savedStateHandleHolder and onDestroy clears its a field.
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

public abstract class Hilt_KeyboardFlowActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the check outside the lock never sees a half-built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private c savedStateHandleHolder;

    public Hilt_KeyboardFlowActivity() {
        _initHiltInternal();
    }

    public Hilt_KeyboardFlowActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered from every constructor, so no construction path skips injection.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_KeyboardFlowActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is only set up for a j7.c application; otherwise savedStateHandleHolder stays
        // null.
        if (getApplication() instanceof j7.c) {
            c holder = getComponentManager().b();
            this.savedStateHandleHolder = holder;
            if (holder.a()) {
                // Reached only when holder.a() returns true.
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
        // The second null check inside the lock keeps two racing threads from creating separate
        // managers.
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
        // Wraps the superclass factory through DefaultViewModelFactories.a, so view models created
        // with the default factory take that route.
        return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Set before injecting, so a repeat listener call or manual call does nothing. The
        // concrete instance must be a KeyboardFlowActivity or the cast throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((KeyboardFlowActivity_GeneratedInjector) generatedComponent()).injectKeyboardFlowActivity((KeyboardFlowActivity) this);
        }
    }

    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        // Runs after super.onCreate, where inject has already run. Overrides must call this
        // method, as @CallSuper marks.
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    public void onDestroy() {
        super.onDestroy();
        c holder = this.savedStateHandleHolder;
        if (holder != null) {
            // Guarded because the holder is null when the application was not a j7.c or onCreate
            // never ran.
            holder.a = null;
        }
    }
}
