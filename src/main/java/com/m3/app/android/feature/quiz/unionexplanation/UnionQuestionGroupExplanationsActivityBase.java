/*
 * Holds the Hilt wiring for the union-question explanations activity. The constructor registers a
 * context-available listener, the component manager is created on first request, and onCreate
 * attaches the saved-state holder that onDestroy later clears. ViewModels get their default
 * factory through Hilt.
 */
package com.m3.app.android.feature.quiz.unionexplanation;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class UnionQuestionGroupExplanationsActivityBase extends FragmentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentHolder;

    public volatile ActivityComponentManager cachedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected;

    public UnionQuestionGroupExplanationsActivityBase() {
        injected = false;
        // Registered in the constructor so the listener is in place before the context becomes
        // available during onCreate.
        addOnContextAvailableListener(new ActivityInjector(this, 19));
    }

    public final ActivityComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                // Double-checked locking on the volatile field means at most one manager is
                // created even under concurrent calls.
                if (cachedComponentManager == null) {
                    cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is set up only when the application itself provides a Hilt component;
        // otherwise componentHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHolder = componentManager().getSavedStateHandleHolder();

            if (componentHolder.isInvalid()) {
                // Extras are supplied only to an invalid holder, so a holder that is already valid
                // keeps its existing extras.
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate skipped holder setup.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }
}
