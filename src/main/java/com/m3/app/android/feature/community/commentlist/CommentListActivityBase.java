/*
 * Comment list activity base whose injection lifecycle spans construction to destruction: the
 * constructor registers a listener that fires once a context exists, getComponentManager builds
 * the component on first call under a lock, onCreate links the saved-state holder when the
 * application provides components, and onDestroy clears that holder.
 */
package com.m3.app.android.feature.community.commentlist;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt-shaped base of the comment list: builds the activity component once, has it inject the
 * activity through {@link CommentListBinder} as soon as a context is available, and hands the
 * screen's view model its factory.
 */
public abstract class CommentListActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked first check in getComponentManager never sees a partly built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder contextData;

    public CommentListActivityBase() {
        super();
        addOnContextAvailableListener(new ActivityInjectionListener(this, 3));
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once built, the inner one stops
        // two threads each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            contextData = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder gets the default creation extras before any view model reads saved
            // state.
            if (contextData.isInvalid()) {
                contextData.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application does not provide components, so nothing is cleared then.
        if (contextData != null) {
            contextData.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
