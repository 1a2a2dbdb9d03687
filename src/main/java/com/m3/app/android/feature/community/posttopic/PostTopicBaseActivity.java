package com.m3.app.android.feature.community.posttopic;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the post topic screen, with the same injection lifecycle as the other community bases:
 * the component injects the screen through {@link PostTopicNavigator} as soon as a context is
 * available.
 */
public abstract class PostTopicBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder injectionHelper = null;

    public PostTopicBaseActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjector(this, 3));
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
    public final void onDestroy() {
        super.onDestroy();
        // Drops the extras reference so the helper does not keep them after destruction.
        if (injectionHelper != null) {
            injectionHelper.clear();
        }
    }
}
