/*
 * A base activity that builds its injection component lazily and ties a SavedStateHandleHolder to
 * the activity lifecycle. The constructor registers an injection listener, and
 * getActivityComponent creates the ActivityComponentManager once under a lock. onCreate then
 * fetches the holder from that manager, and onDestroy clears it. The default view-model factory is
 * wrapped by Hilt's DefaultViewModelFactories.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ShortcutSortActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentHolder;
    /**
     * volatile is what lets the unlocked first read in getActivityComponent see a fully built
     * manager that another thread published.
     */
    public volatile ActivityComponentManager activityComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ShortcutSortActivity() {
        // Registers the injection from the constructor, before onCreate runs.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 1));
    }

    public final ActivityComponentManager getActivityComponent() {
        // Double-checked locking so the component manager is created only once.
        if (this.activityComponent == null) {
            synchronized (this.componentLock) {
                if (this.activityComponent == null) {
                    this.activityComponent = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponent;
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, so if this is the first call it also creates
        // that manager.
        return getActivityComponent().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Setup is skipped when the application does not implement GeneratedComponentManager, leaving componentHolder
        // null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getActivityComponent().getSavedStateHandleHolder();
            this.componentHolder = holder;
            // Extras are set only when the holder reports itself invalid, and they come from this
            // activity's default creation extras.
            if (holder.isInvalid()) {
                this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // The null check covers an application that is not a GeneratedComponentManager, where
        // onCreate never assigned componentHolder.
        super.onDestroy();
        SavedStateHandleHolder holder = this.componentHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
