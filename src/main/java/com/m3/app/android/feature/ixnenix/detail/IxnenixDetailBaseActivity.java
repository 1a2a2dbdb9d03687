/*
 * Adds dependency-injection wiring to the Ixnenix detail activity on top of AppCompatActivity. One
 * component manager is created lazily under componentLock, and generatedComponent, onCreate and
 * the view-model factory all go through it. onCreate gives the saved-state holder the activity's
 * default creation extras when it needs them, and onDestroy clears it.
 */
package com.m3.app.android.feature.ixnenix.detail;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt-shaped base of the Ixnenix detail: owns the activity's component manager, injects the
 * activity through {@link IxnenixDetailActivityInjector} and wires the view model factory to it.
 */
public abstract class IxnenixDetailBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();

    /**
     * The field is volatile so that the double-checked creation in getComponentManager publishes a
     * fully built manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;

    public SavedStateHandleHolder componentHolder;

    /**
     * Set by the context-available listener path; the flag keeps injection to one time.
     */
    public boolean injected = false;

    public IxnenixDetailBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        // The injector runs once a context is available, which is inside super.onCreate, before
        // any subclass setup that follows it.
        addOnContextAvailableListener(new ActivityInjector(this, 23));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a component-providing application there is nothing to set up; componentHolder
        // then stays null, and onDestroy checks for that.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        componentHolder = getComponentManager().getSavedStateHandleHolder();
        if (componentHolder.isInvalid()) {
            componentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the unlocked first check keeps later calls cheap, and the second
        // check inside the lock stops two threads from each creating a manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform factory is passed as the delegate, so view models come through the
        // component and the plain factory stays the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
