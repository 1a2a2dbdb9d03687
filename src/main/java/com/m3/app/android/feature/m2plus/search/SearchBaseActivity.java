/*
 * Base activity that wires a Hilt ActivityComponentManager into a ComponentActivity. The
 * constructor registers an ActivityInjector as a context-available listener, the component manager
 * is built lazily on first use, and the default view-model factory is wrapped by Hilt's
 * DefaultViewModelFactories. onCreate fetches the saved-state holder and onDestroy clears it, so
 * the two form a pair over the activity's life.
 */
package com.m3.app.android.feature.m2plus.search;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SearchBaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder stateHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public SearchBaseActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 11));
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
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
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the application is not a GeneratedComponentManager, stateHolder stays null and
        // onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reads the field once into a local so the null check and the clear act on the same
        // reference.
        SavedStateHandleHolder holder = stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
