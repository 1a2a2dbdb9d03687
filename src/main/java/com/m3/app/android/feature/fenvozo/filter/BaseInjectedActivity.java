/*
 * Abstract ComponentActivity base that connects an activity to Hilt. The constructor registers an
 * ActivityInjectionListener for the context-available event. The ActivityComponentManager is
 * created lazily under a lock, and ViewModels come from Hilt's activity factory. onCreate fetches
 * a SavedStateHandleHolder from the component only when the application itself is a
 * GeneratedComponentManager, and onDestroy clears that holder if one was fetched.
 */
package com.m3.app.android.feature.fenvozo.filter;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseInjectedActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    /**
     * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it before use.
     */
    public SavedStateHandleHolder stateHolder;

    /**
     * Volatile so the unlocked first check in getActivityComponent sees a completely constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public BaseInjectedActivity() {
        addOnContextAvailableListener(new ActivityInjectionListener(this, 11));
    }

    public final ActivityComponentManager getActivityComponent() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check prevents two threads from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponent().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            this.stateHolder = getActivityComponent().getSavedStateHandleHolder();
            // Extras are assigned only when isInvalid() reports true; otherwise the holder is left
            // as fetched.
            if (this.stateHolder.isInvalid()) {
                this.stateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        // Copied into a local and null-checked, because onCreate skips assigning it when the
        // application has no generated component.
        SavedStateHandleHolder holder = this.stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
