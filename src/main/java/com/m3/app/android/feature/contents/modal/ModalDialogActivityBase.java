/*
 * Provides Hilt support for the modal dialog activity. It registers an injection listener in its
 * constructor and builds the activity component once under a lock. When the application is itself
 * a generated component manager, it binds the saved-state holder in onCreate and clears it in
 * onDestroy. The default ViewModel factory is routed through Hilt so injected ViewModels can be
 * created.
 */
package com.m3.app.android.feature.contents.modal;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ModalDialogActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public ModalDialogActivityBase() {
        // Registered in the constructor so injection happens when the context first becomes
        // available, before subclass code in onCreate.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 10));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check avoids taking the lock after creation, and the locked recheck stops
        // two threads from each building a manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Stays null unless onCreate found a Hilt application, so onDestroy must check for null.
     */
    public SavedStateHandleHolder modalBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is bound only when the application is a generated component manager.
        boolean hiltBridge = getApplication() instanceof GeneratedComponentManager;
        if (hiltBridge) {
            modalBridge = getComponentManager().getSavedStateHandleHolder();
            // Extras are set only on an invalid holder, so a holder that is already valid keeps
            // its existing extras.
            if (modalBridge.isInvalid()) {
                modalBridge.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the holder on destroy; the null check covers activities whose onCreate skipped
        // binding.
        if (modalBridge != null) {
            modalBridge.clear();
        }
    }
}
