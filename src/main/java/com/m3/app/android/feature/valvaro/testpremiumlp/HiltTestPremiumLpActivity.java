/*
 * Hilt base class for an activity: it creates a single activity component on first request, makes
 * the default view model factory a Hilt one, and manages a saved-state holder over the activity's
 * life. The constructor adds an injection listener. onCreate fetches the holder and gives it
 * creation extras if it is invalid, and onDestroy clears it.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltTestPremiumLpActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    /**
     * Marked volatile so a reader outside the lock never sees a partly built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public SavedStateHandleHolder injectionHelper;

    /**
     * The outer null check avoids locking once the manager exists, and the inner check under the
     * lock keeps racing first calls from each creating their own manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the platform default and is returned in its place, so
        // default view model lookups go through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the application owns a component; otherwise injectionHelper stays
        // null and onDestroy skips its cleanup.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder injectionHelper = getComponentManager().getSavedStateHandleHolder();
            this.injectionHelper = injectionHelper;
            if (injectionHelper.isInvalid()) {
                this.injectionHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentHolder = this.injectionHelper;
        if (activityComponentHolder != null) {
            activityComponentHolder.clear();
        }
    }

    public HiltTestPremiumLpActivity() {
        // The lock must exist before getComponentManager can be called, so it is created ahead of
        // the listener registration.
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registers the listener in the constructor so injection is in place before onCreate.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 23));
    }
}
