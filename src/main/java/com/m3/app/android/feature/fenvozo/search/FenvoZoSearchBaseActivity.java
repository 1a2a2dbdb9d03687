package com.m3.app.android.feature.fenvozo.search;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class FenvoZoSearchBaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder callbackHolder;

    public FenvoZoSearchBaseActivity() {
        // The listener is registered in the constructor so it is in place before any lifecycle
        // callback runs.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 12));
    }

    // Lazily creates the component manager with double-checked locking
    public final ActivityComponentManager getComponentManager() {
        // The volatile field plus the second null check inside the lock ensure only one manager is
        // ever created, even when several threads call this at once.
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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The component manager is only asked for its holder when the application itself
        // is a component manager; otherwise callbackHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            callbackHolder = getComponentManager().getSavedStateHandleHolder();
            if (callbackHolder.isInvalid()) {
                callbackHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // callbackHolder is null when onCreate skipped that branch, so the reference is cleared
        // only if it was set.
        if (callbackHolder != null) {
            callbackHolder.clear();
        }
    }
}
