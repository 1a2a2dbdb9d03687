package com.m3.app.android.feature.conference.postreply;

import android.os.Bundle;

import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjector;

/**
 * Base for the reply screen that owns the per-activity component manager and routes view models
 * through the injected factory.
 */
public abstract class PostReplyActivityBase extends base.BaseActivity implements component.GeneratedComponentOwner {
    public volatile manager.ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public PostReplyActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        x(new ActivityInjector(this, 4));
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read skip the lock once set,
     * and the second check inside the lock keeps two threads from each building a manager.
     */
    public final manager.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                try {
                    if (this.componentManager == null) {
                        this.componentManager = new manager.ActivityComponentManager(this);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public manager.ActivityComponentHolder componentHolder;

    /**
     * Wraps the default view model factory so injected view models are created through it.
     */
    @Override
    public final N_2.b_2 h() {
        androidx.lifecycle.N_2.b_2 defaultFactory = super.h();
        androidx.lifecycle.N_2.b_2 injectedFactory = factories.HiltViewModelFactories.getActivityFactory(this, defaultFactory);
        return injectedFactory;
    }

    /**
     * The holder is only taken when the application owns a generated component; otherwise
     * componentHolder stays null and onDestroy does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof component.GeneratedComponentOwner) {
            this.componentHolder = getComponentManager().getComponentHolder();
            if (componentHolder.isInvalid()) {
                componentHolder.extras = (creation.ActivityDelegate) i();
            }
        }
    }

    /**
     * Clearing extras drops the reference to this activity's delegate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.componentHolder != null) {
            this.componentHolder.extras = null;
        }
    }

    public PostReplyActivityBase(final int contentLayoutId) {
        // The given id is ignored; this screen always uses its own layout.
        super(2131427395);
        this.componentLock = new Object();
        this.injected = false;
        x(new ActivityInjector(this, 4));
    }
}
