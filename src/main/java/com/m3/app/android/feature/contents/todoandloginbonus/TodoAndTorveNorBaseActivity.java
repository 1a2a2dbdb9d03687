/*
 * Hilt base for an activity: it creates an ActivityComponentManager on first need and exposes its
 * component, wraps the default ViewModel factory with Hilt's activity factory, and registers a
 * context listener when constructed. A SavedStateHandleHolder is kept from onCreate to onDestroy.
 */
package com.m3.app.android.feature.contents.todoandloginbonus;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TodoAndTorveNorBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder savedStateHolder;
    public boolean injected = false;
    /**
     * Volatile, so the first, unlocked null check in getComponentManager sees a fully built
     * manager published by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public TodoAndTorveNorBaseActivity() {
        // Registered in the constructor, so the listener is in place before onCreate makes the
        // context available.
        addOnContextAvailableListener(new ActivityInjector(this, 7));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is assigned only when the Application is a GeneratedComponentManager,
        // otherwise it stays null, which onDestroy checks for; extras are set only while the
        // holder reports itself invalid.
        if (getApplication() instanceof GeneratedComponentManager && (savedStateHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
