package com.m3.app.android.feature.valvaro.searchcondition;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjector;

/**
 * Hilt base for the search condition activity, built the same way as the premium LP base.
 */
public abstract class SearchConditionBaseActivity extends activitybase.BaseActivity implements generated.GeneratedComponentOwner {

    public SearchConditionBaseActivity() {
        super();
        // It is registered before a context exists so injection runs before subclasses use
        // injected fields.
        addOnContextAvailableListener(new ActivityInjector(this, 16));
    }

    // Holder component for its Activity.
    public managers.ActivityComponentHolder componentHolder;

    public volatile managers.ActivityComponentManager componentManager;

    // Guards the lazy creation of componentManager.
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked locking on a volatile field.
     */
    public final managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new managers.ActivityComponentManager(this);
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
        return factories.HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is only set when the application owns a component, so onDestroy must check it
        // for null.
        if (getApplication() instanceof generated.GeneratedComponentOwner) {
            componentHolder =
                    getComponentManager().getComponentHolder();
            // An existing valid delegate is kept.
            if (componentHolder.isInvalid()) {
                componentHolder.delegate = (delegates.ActivityDelegate) getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            // Drops the delegate so the holder does not outlive the activity's references.
            componentHolder.delegate = null;
        }
    }

}
