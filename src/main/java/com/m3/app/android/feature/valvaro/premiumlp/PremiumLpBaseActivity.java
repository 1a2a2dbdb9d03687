package com.m3.app.android.feature.valvaro.premiumlp;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.ActivityInjector;

/**
 * Hilt base for the premium LP activity. Injection is triggered through a context-available
 * listener registered in the constructor.
 */
public abstract class PremiumLpBaseActivity extends activitybase.BaseActivity implements generated.GeneratedComponentOwner {

    public PremiumLpBaseActivity() {
        super();
        // It is registered before any context exists, so injection runs before onCreate bodies in
        // subclasses use injected fields.
        addOnContextAvailableListener(new ActivityInjector(this, 15));
    }

    // Holder component for its Activity.
    public managers.ActivityComponentHolder componentHolder;

    public volatile managers.ActivityComponentManager componentManager;

    // Guards the lazy creation of componentManager.
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked locking; the volatile field makes the unsynchronized read see a complete
     * manager.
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
        // The holder is only set up when the application owns a component; otherwise
        // componentHolder stays null, and onDestroy checks for that.
        if (getApplication() instanceof generated.GeneratedComponentOwner) {
            componentHolder =
                    getComponentManager().getComponentHolder();
            if (componentHolder.isInvalid()) {
                // The delegate is filled only when the holder reports invalid, so a holder that
                // persists across recreation keeps its existing delegate.
                componentHolder.delegate = (delegates.ActivityDelegate) getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            // Clears the delegate so the holder does not keep a reference past this activity
            // instance.
            componentHolder.delegate = null;
        }
    }

}
