package com.m3.app.android.feature.braviro.detail;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjector;

import base.BaseActivity;
import factories.HiltViewModelFactories;
import generated.GeneratedComponentManagerHolder;
import managers.ActivityComponentHolder;
import managers.ActivityComponentManager;
import viewmodel.ActivityDelegate;

/**
 * Base activity that lazily owns its component manager and wires the view model factory to it.
 */
public abstract class BraviRoDetailBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public final Object componentLock = new Object();

    public volatile ActivityComponentManager componentManager;

    public ActivityComponentHolder componentHolder;

    /**
     * Set by the context-available listener path; the flag keeps injection to one time.
     */
    public boolean injected = false;

    public BraviRoDetailBaseActivity() {
        // The listener is registered in the constructor so it fires before onCreate's logic.
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    // The layout id is fixed; the argument is not used.
    public BraviRoDetailBaseActivity(int contentLayoutId) {
        super(2131427362);
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a component-holding application there is no holder to set up, so onCreate stops
        // early.
        if (!(getApplication() instanceof GeneratedComponentManagerHolder)) {
            return;
        }
        componentHolder = getComponentManager().getComponentHolder();
        if (componentHolder.needsDelegate()) {
            // The delegate is set only when the holder asks for it and is cleared again in
            // onDestroy.
            componentHolder.activityDelegate = (ActivityDelegate) getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.activityDelegate = null;
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field plus the lock ensure a single manager even
        // with concurrent first calls.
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
        // Wraps the default factory so view models can receive injected dependencies.
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
