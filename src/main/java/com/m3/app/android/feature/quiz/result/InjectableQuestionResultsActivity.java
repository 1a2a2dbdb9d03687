package com.m3.app.android.feature.quiz.result;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import activitybase.BaseActivity;
import com.m3.app.android.ContextAvailableInjector;
import components.ComponentOwner;
import extras.MutableExtras;
import factories.ViewModelFactoryProvider;
import managers.ActivityInjectionManager;
import managers.StateHandleHolder;

/**
 * Base for the results screen, with the same lazily built injection manager and saved-state
 * handling as the questions base.
 */
public abstract class InjectableQuestionResultsActivity extends BaseActivity implements ComponentOwner {
    public StateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully published instance.
     */
    public volatile ActivityInjectionManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public InjectableQuestionResultsActivity() {
        // Registered in the constructor so injection runs once a context exists, before onCreate.
        addOnContextAvailableListener(new ContextAvailableInjector(this, 18));
    }

    /**
     * Double-checked locking ensures a single manager per activity even when first called
     * concurrently.
     */
    public final ActivityInjectionManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityInjectionManager(this);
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
        return ViewModelFactoryProvider.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are assigned only if the application is a ComponentOwner and the holder reports
        // invalid.
        if (getApplication() instanceof ComponentOwner && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.extras = (MutableExtras) getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing extras after destroy keeps the holder from retaining this activity's extras.
        super.onDestroy();
        StateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
