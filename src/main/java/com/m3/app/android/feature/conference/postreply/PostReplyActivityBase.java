/*
 * Base activity for the reply screen that sets up dependency injection before any subclass code
 * runs. Both constructors register an ActivityInjector built from this activity and 4, which runs
 * once a context is available. The component manager is created lazily and shared by
 * generatedComponent and onCreate. onCreate takes the SavedStateHandleHolder from that manager
 * only when the application is itself a GeneratedComponentManager, and onDestroy clears whatever
 * holder was taken.
 */
package com.m3.app.android.feature.conference.postreply;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PostReplyActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager published under the lock is seen by threads that read it without
     * taking the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public PostReplyActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityInjector(this, 4));
    }

    /**
     * Double-checked locking: the outer test skips the lock once the manager exists, and the inner
     * test stops a second thread that waited on the lock from replacing the first thread's
     * manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it before clearing.
     */
    public SavedStateHandleHolder componentHolder;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Hilt wraps the platform factory here, so view models obtained through this activity can
        // receive injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            this.componentHolder = getComponentManager().getSavedStateHandleHolder();
            // Extras are written only while the holder reports itself invalid, so an already
            // seeded holder keeps its existing extras.
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.componentHolder != null) {
            this.componentHolder.clear();
        }
    }

    public PostReplyActivityBase(final int contentLayoutId) {
        // The given id is ignored; this screen always uses its own layout.
        super(R.layout.conference_activity_post_reply);
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityInjector(this, 4));
    }
}
