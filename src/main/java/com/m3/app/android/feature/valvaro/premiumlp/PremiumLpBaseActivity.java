/*
 * Gives a Compose activity a lazily created Hilt ActivityComponentManager, a view-model factory
 * tied to that component, and a SavedStateHandleHolder bound to the activity lifecycle. The
 * constructor registers an ActivityInjector to run once a context is available. onCreate then
 * fetches the holder from the manager, and onDestroy clears it.
 */
package com.m3.app.android.feature.valvaro.premiumlp;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PremiumLpBaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    public PremiumLpBaseActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjector(this, 15));
    }

    // Holder component for its Activity.
    public SavedStateHandleHolder componentHolder;

    public volatile ActivityComponentManager componentManager;

    // Guards the lazy creation of componentManager.
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked locking. The volatile read lets later calls skip the lock, and the second
     * check inside the lock stops two threads from each building a manager.
     */
    public final ActivityComponentManager getComponentManager() {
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
        // Wraps the default factory with Hilt's activity factory, so view models can be supplied
        // from this activity's component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application does not implement GeneratedComponentManager.
        // componentHolder then stays null, which is why onDestroy checks for null.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHolder =
                    getComponentManager().getSavedStateHandleHolder();
            // An existing valid holder is kept.
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs first. The method is final, so subclasses cannot bypass clearing
        // the holder.
        super.onDestroy();
        if (componentHolder != null) {
            // Drops the extras so the holder does not outlive the activity's references.
            componentHolder.clear();
        }
    }

}
