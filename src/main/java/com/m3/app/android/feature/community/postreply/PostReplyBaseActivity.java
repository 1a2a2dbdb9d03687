package com.m3.app.android.feature.community.postreply;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the post reply screen, sharing the same component manager and injection helper
 * lifecycle as the other community bases: the component injects the screen through
 * {@link PostReplyNavigator} as soon as a context is available.
 */
public abstract class PostReplyBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder injectionHelper = null;

    public PostReplyBaseActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjectionListener(this, 5));
    }

    // Lazily creates the component manager with double-checked locking.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application does not provide components, nothing is injected and
        // injectionHelper remains null.
        if (getApplication() instanceof GeneratedComponentManager) {
            injectionHelper = getComponentManager().getSavedStateHandleHolder();
            if (injectionHelper.isInvalid()) {
                injectionHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Unlike the other bases, this method is not final, so a subclass that overrides it must call
     * super to release the helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (injectionHelper != null) {
            injectionHelper.clear();
        }
    }
}
