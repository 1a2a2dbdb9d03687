package com.m3.app.android.feature.onepointdetail.detail;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for OnePointDetailDetailActivity. It builds its injection component on first use and keeps a
 * per-screen holder alive from create to destroy.
 */
public abstract class Hilt_OnePointDetailDetailActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public SavedStateHandleHolder injectionHolder;

    public boolean injected = false;

    /**
     * Gets the component manager used to inject into this class.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under the lock keeps two threads from each building one.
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


    public Hilt_OnePointDetailDetailActivity() {
        // The listener is registered in the constructor so it is in place before the first
        // lifecycle callback runs.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 21));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set up only when the application itself provides components; otherwise
        // injectionHolder stays null, which onDestroy tolerates.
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
            // Dropping the reference on destroy keeps the holder from pinning state past this
            // activity's lifetime.
            injectionHolder.clear();
        }
    }
}
