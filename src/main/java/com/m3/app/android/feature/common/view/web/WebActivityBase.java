/*
 * Activity base that wires dependency injection for the web screen. A component manager built on
 * first use under a lock supplies the generated component, and an ActivityInjectionListener
 * registered in each constructor runs once the context is available. onCreate links the
 * saved-state holder to the component when the application takes part in injection, and onDestroy
 * clears it again.
 */
package com.m3.app.android.feature.common.view.web;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;


public abstract class WebActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked first check in getComponentManager sees a fully built manager
     * created on another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder contextData;

    public WebActivityBase() {
        super();
        addOnContextAvailableListener(new ActivityInjectionListener(this, 2));
    }

    public WebActivityBase(int layoutId) {
        super(R.layout.activity_web);
        addOnContextAvailableListener(new ActivityInjectionListener(this, 2));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking: the inner check stops two threads that both saw null from
            // each creating a manager.
            synchronized (lock) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application is not a component manager, leaving contextData null, which
        // onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            contextData = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given the default creation extras before any view model reads
            // saved state.
            if (contextData.isInvalid()) {
                contextData.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contextData != null) {
            contextData.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory result;
        // Wraps the default factory so view models are created through the activity component.
        result = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return result;
    }
}
