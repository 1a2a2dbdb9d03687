/*
 * Base for the Dorranex Mr message list activity, built on ComponentActivity, that supplies its
 * component and view model factory through Hilt. The component manager is built lazily on first
 * request. onCreate then takes its SavedStateHandleHolder, and onDestroy clears it.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class DorranexMrMessageListBaseActivity extends ComponentActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the unsynchronized first null check in getComponentManager sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set in onCreate and cleared in onDestroy, but never reset to null.
     */
    public SavedStateHandleHolder injectionHolder;

    public boolean injected = false;

    /**
     * Gets the component manager used to inject into this class.
     */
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    public DorranexMrMessageListBaseActivity() {
        // Registers an ActivityInjector, given this activity and the value 14, as a listener that
        // runs once a context becomes available.
        addOnContextAvailableListener(new ActivityInjector(this, 14));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory, so view models taken from the
        // default provider go through it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder exists only if the application is a component owner; otherwise it stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            injectionHolder = getComponentManager().getSavedStateHandleHolder();
            if (injectionHolder.isInvalid()) {
                injectionHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The holder is cleared only after the superclass has finished its own destroy work.
        super.onDestroy();
        if (injectionHolder != null) {
            injectionHolder.clear();
        }
    }
}
