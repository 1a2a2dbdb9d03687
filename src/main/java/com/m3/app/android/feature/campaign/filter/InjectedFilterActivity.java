/*
 * Base activity for dependency injection. It creates one ActivityComponentManager on first use and
 * exposes that manager's generated component. It also routes default ViewModel creation through
 * DefaultViewModelFactories. The saved-state holder is tied to the activity lifecycle: its extras
 * are filled in onCreate and it is cleared in onDestroy.
 */
package com.m3.app.android.feature.campaign.filter;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Subclasses get dependency injection through the generated component; the saved-state holder is
 * only attached in onCreate when the Application is itself a GeneratedComponentManager. The
 * injection is registered in the constructor, before any lifecycle callback runs.
 */
public abstract class InjectedFilterActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder stateHolder;
    /**
     * volatile so that the double-checked locking in componentManager() publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public InjectedFilterActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 1));
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // The second null check inside the lock keeps two racing callers from each building a
            // manager.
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
        // stateHolder is assigned only when evaluation reaches the second half of this condition.
        // Extras are set only when the holder reports itself invalid.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = stateHolder;
        // The holder is null when onCreate skipped the assignment because the Application is not a
        // GeneratedComponentManager.
        if (holder != null) {
            holder.clear();
        }
    }
}
