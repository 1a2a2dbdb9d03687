/*
 * The activity lifecycle drives the shared state. The constructor registers a context-available
 * listener, onCreate fetches the saved-state holder from the component manager and seeds it, and
 * onDestroy clears it. Both generatedComponent and onCreate go through getComponentManager, so
 * they share one manager, created on first use.
 */
package com.m3.app.android.feature.trivia.detail;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt-shaped base of the trivia detail screen: builds the activity component once, hands the
 * screen's view models their factory, and keeps the saved-state holder of the retained component
 * (the question id comes in the starting Intent).
 */
public abstract class TriviaDetailActivityBase extends ComponentActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully built manager; the
     * second check under the lock stops two threads from each creating one.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public SavedStateHandleHolder retainedComponent;

    public boolean injected = false;

    public TriviaDetailActivityBase() {
        super();
        // ComponentActivity calls such listeners inside its onCreate, so this runs within
        // super.onCreate, before the holder is set below.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 28));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            // Set only when the application owns a component, so otherwise it stays null and
            // onDestroy skips the clear; extras are supplied only while the holder reports
            // invalid.
            retainedComponent = getComponentManager().getSavedStateHandleHolder();
            if (retainedComponent.isInvalid()) {
                retainedComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (retainedComponent != null) {
            retainedComponent.clear();
        }
    }
}
