/*
 * Base FragmentActivity that connects a quiz results screen to Hilt injection. An ActivityInjector
 * is registered in the constructor. componentManager lazily creates a single
 * ActivityComponentManager used by generatedComponent and onCreate. The default ViewModel factory
 * is Hilt's activity factory wrapping the platform one. The saved-state holder taken in onCreate
 * is cleared again in onDestroy.
 */
package com.m3.app.android.feature.quiz.result;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableQuestionResultsActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile to pair with the double-checked locking below, so a thread that reads a non-null
     * value outside the lock sees a complete object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public InjectableQuestionResultsActivity() {
        // Runs when super.onCreate dispatches context availability, so injection is done by the
        // time onCreate continues.
        addOnContextAvailableListener(new ActivityInjector(this, 18));
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Creation happens only under the lock after a second null check, so
                    // concurrent first calls still produce a single manager.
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
        // Only when the application is itself a component owner; the holder gets creation extras
        // only while it reports invalid.
        if (getApplication() instanceof GeneratedComponentManager
                && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Assigned only when onCreate found a GeneratedComponentManager application; in other
        // cases the field stays null and nothing is cleared.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
