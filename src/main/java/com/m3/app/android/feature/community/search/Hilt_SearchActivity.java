package com.m3.app.android.feature.community.search;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base search activity with the same lazy component manager and helper lifecycle as the other
 * activity bases here: the component injects the screen through {@link SearchActivityInjector}
 * as soon as a context is available.
 */
public abstract class Hilt_SearchActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder injectionHelper = null;

    public Hilt_SearchActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjectionListener(this, 7));
    }

    // The contentLayoutId argument is ignored in favour of this screen's own layout.
    public Hilt_SearchActivity(final int contentLayoutId) {
        super(com.m3.app.android.R.layout.community_activity_search);
        addOnContextAvailableListener(new ActivityInjectionListener(this, 7));
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        // The volatile field plus the locked recheck guarantee a single manager even when first
        // requested from several threads.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an application that provides components, injectionHelper stays null and
        // onDestroy skips the release.
        if (getApplication() instanceof GeneratedComponentManager) {
            injectionHelper = getComponentManager().getSavedStateHandleHolder();
            if (injectionHelper.isInvalid()) {
                injectionHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the extras reference so the helper does not keep them after destruction.
        if (injectionHelper != null) {
            injectionHelper.clear();
        }
    }
}
