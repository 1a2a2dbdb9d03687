package com.m3.app.android.feature.campaign.filter;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.N_2;

import com.m3.app.android.ActivityInjector;

import component.GeneratedComponentOwner;
import delegate.ActivityDelegate;
import factory.HiltViewModelFactories;
import holder.ActivityComponentHolder;

/**
 * Subclasses get dependency injection through the generated component; the component is only
 * attached in onCreate when the Application is itself a GeneratedComponentOwner.
 */
public abstract class InjectedFilterActivity extends ComponentActivity implements GeneratedComponentOwner {
    public volatile M9.a_2 componentManager;
    public boolean injected;
    public final Object componentManagerLock;
    public ActivityComponentHolder savedStateHolder;

    public InjectedFilterActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered in the constructor so injection is hooked up before any lifecycle callback
        // runs.
        x(new ActivityInjector(this, 1));
    }

    // Lazily creates the component manager with double-checked locking.
    public final M9.a_2 getComponentManager() {
        // The field is volatile so the unlocked first check sees a fully built manager, and the
        // locked second check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // component.GeneratedComponentOwner
    public final Object generatedComponent() {
        return getComponentManager().b();
    }

    @Override // androidx.activity.ComponentActivity
    public final N_2.b_2 h() {
        N_2.b_2 create;
        // Wraps the default factory so ViewModels obtained from this activity go through the Hilt
        // factory.
        create = HiltViewModelFactories.create(this, super.h());
        return create;
    }

    @Override // androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentOwner) {
            ActivityComponentHolder componentHolder = getComponentManager().c();
            this.savedStateHolder = componentHolder;
            if (componentHolder.hasActivityDelegate()) {
                // Stores this activity's delegate in the holder, which outlives the activity;
                // onDestroy clears it again.
                this.savedStateHolder.activityDelegate = (ActivityDelegate) i();
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        ActivityComponentHolder activityComponentHolder = this.savedStateHolder;
        // savedStateHolder stays null when the Application is not a GeneratedComponentOwner, so
        // the check avoids a NullPointerException.
        if (activityComponentHolder != null) {
            activityComponentHolder.activityDelegate = null;
        }
    }
}
