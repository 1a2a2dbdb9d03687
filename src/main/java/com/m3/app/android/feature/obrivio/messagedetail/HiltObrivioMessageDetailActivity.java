/*
 * Gives ObrivioMessageDetailActivity an activity component created on first use, Hilt's ViewModel
 * factory, and a SavedStateHandleHolder whose lifetime follows onCreate and onDestroy.
 * getComponentManager builds the component manager on first use, and both generatedComponent and
 * onCreate share it.
 */
package com.m3.app.android.feature.obrivio.messagedetail;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for ObrivioMessageDetailActivity (a FragmentActivity, as the deep-link handler it passes
 * itself to takes one); injection runs once a context exists.
 */
public abstract class HiltObrivioMessageDetailActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    /**
     * Written once under componentLock; volatile lets the unlocked check in getComponentManager
     * see the finished object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder messageDetailHolder;

    public HiltObrivioMessageDetailActivity() {
        // Registered in the constructor so the listener is in place before the activity receives a
        // context.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 17));
    }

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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a component-owning application the holder is never fetched, so
        // messageDetailHolder stays null and onDestroy skips clear.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder componentHolder = getComponentManager().getSavedStateHandleHolder();
        this.messageDetailHolder = componentHolder;
        // Only an invalid holder receives the default ViewModel creation extras; a valid holder
        // keeps what it already has.
        if (componentHolder.isInvalid()) {
            this.messageDetailHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.messageDetailHolder;
        if (holder != null) {
            // Clearing runs after super.onDestroy, and only when onCreate stored a holder.
            holder.clear();
        }
    }
}
