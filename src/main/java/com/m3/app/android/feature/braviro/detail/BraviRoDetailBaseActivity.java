/*
 * Gives BraviRoDetailActivity its Hilt wiring: a lazily created ActivityComponentManager supplies
 * the generated component, view models are built through Hilt's activity factory, and the
 * saved-state holder taken in onCreate is cleared in onDestroy. Both constructors register an
 * ActivityInjector as a context-available listener, so the androidx activity runs it while the
 * activity is being created. onCreate reads the holder only when the application is a
 * GeneratedComponentManager; otherwise componentHolder stays null and onDestroy has nothing to
 * clear.
 */
package com.m3.app.android.feature.braviro.detail;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.R;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BraviRoDetailBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Monitor for the double-checked creation in getComponentManager; it is final so every thread
     * locks the same object.
     */
    public final Object componentLock = new Object();

    /**
     * Volatile so that a manager built under the lock is seen fully by threads that read it
     * without locking.
     */
    public volatile ActivityComponentManager componentManager;

    /**
     * Null until onCreate passes the application check, which is why onDestroy tests for null
     * before clearing.
     */
    public SavedStateHandleHolder componentHolder;

    public boolean injected = false;

    public BraviRoDetailBaseActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    // The layout id is fixed; the argument is not used.
    public BraviRoDetailBaseActivity(int contentLayoutId) {
        // Passing a layout id lets the activity inflate that layout as its content view during
        // creation.
        super(R.layout.clinical_digest_activity_detail);
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        componentHolder = getComponentManager().getSavedStateHandleHolder();
        if (componentHolder.isInvalid()) {
            // The extras are set only when the holder asks for them and are cleared again in
            // onDestroy.
            componentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second read under the lock stops two threads from each building a manager.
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
        // Wraps super's factory with Hilt's activity factory, passing this activity so the factory
        // can reach its component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
