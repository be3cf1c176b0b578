/*
 * Base activity for CalculatorActivity that hooks it into Hilt. Each constructor registers a
 * context-available listener that calls inject, and ComponentActivity fires that listener during
 * its onCreate, so members are injected before a subclass's code after super.onCreate runs. The
 * ActivityComponentManager is built lazily on first use and shared by inject, generatedComponent
 * and initSavedStateHandleHolder. onCreate then sets up savedStateHandleHolder, and onDestroy
 * clears its a field.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs;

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

public abstract class Hilt_CalculatorActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked read in getComponentManager sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private c savedStateHandleHolder;

    public Hilt_CalculatorActivity() {
        _initHiltInternal();
    }

    public Hilt_CalculatorActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Both constructors call this, so injection happens whichever constructor the platform
        // uses.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CalculatorActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Skipped when the application is not a j7.c, which leaves savedStateHandleHolder null for
        // onDestroy to check.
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
        // Double-checked locking: the outer check avoids the lock after the first call, and the
        // inner check stops two threads from each creating a manager.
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
        // Passes this activity and the superclass's default factory to DefaultViewModelFactories.a
        // and returns its result.
        return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag turns later calls into no-ops, so injection runs at most once per instance.
        // Casting this throws ClassCastException unless the concrete class is a
        // CalculatorActivity.
        if (!this.injected) {
            this.injected = true;
            ((CalculatorActivity_GeneratedInjector) generatedComponent()).injectCalculatorActivity((CalculatorActivity) this);
        }
    }

    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // By this point the listener has already called inject. Subclasses must call through, as
        // @CallSuper marks.
        initSavedStateHandleHolder();
    }

    public void onDestroy() {
        super.onDestroy();
        c holder = this.savedStateHandleHolder;
        if (holder != null) {
            // Nothing is cleared if savedStateHandleHolder was never set.
            holder.a = null;
        }
    }
}
