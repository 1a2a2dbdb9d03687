package com.m3.app.android.feature.dorranex.messagedetail;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the message detail screen (a FragmentActivity, as the deep-link handler it passes
 * itself to takes one); the component manager is created lazily and a per-screen
 * holder lives from create to destroy.
 */
public abstract class DorranexMessageDetailBaseActivity extends FragmentActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public SavedStateHandleHolder injectionHolder;

    public boolean injected = false;

    /**
     * Gets the component manager used to inject into this class.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on a volatile field so the manager is built at most once across
        // threads.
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


    public DorranexMessageDetailBaseActivity() {
        // Registered in the constructor so injection runs before any lifecycle callback.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 19));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an application implementing GeneratedComponentManager no holder is created and
        // injectionHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            injectionHolder = getComponentManager().getSavedStateHandleHolder();
            if (injectionHolder.isInvalid()) {
                injectionHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (injectionHolder != null) {
            // Cleared on destroy so the holder does not keep this activity's state alive.
            injectionHolder.clear();
        }
    }
}
