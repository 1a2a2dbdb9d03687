/*
 * Supplies an activity with a lazily created Hilt component and manages the saved-state holder
 * that view models use. The constructor registers an injection listener before any context exists.
 * onCreate then fetches the holder from the component manager, and onDestroy clears it.
 * generatedComponent and the view model factory both go through the same single component manager.
 */
package com.m3.app.android.feature.mitaro.detail;

import com.m3.app.android.ActivityInjectionListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class MitaRoDetailBaseActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in getComponentManager never sees a half-built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder viewModelHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public MitaRoDetailBaseActivity() {
        // androidx runs context-available listeners from ComponentActivity.onCreate, so this
        // listener fires before the rest of onCreate below reads the component.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 24));
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        // The holder is only fetched when the application itself is a Hilt component manager;
        // otherwise it stays null.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.viewModelHolder = this.getComponentManager().getSavedStateHandleHolder();
            if (this.viewModelHolder.isInvalid()) {
                // An invalid holder gets this activity's default creation extras so saved-state
                // view models can be built.
                this.viewModelHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder is null when the application check in onCreate failed, so skipping the clear
        // avoids a NullPointerException.
        if (this.viewModelHolder != null) {
            this.viewModelHolder.clear();
        }
    }
}
