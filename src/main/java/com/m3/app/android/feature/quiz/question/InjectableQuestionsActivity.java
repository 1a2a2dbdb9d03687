package com.m3.app.android.feature.quiz.question;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import activitybase.BaseActivity;
import com.m3.app.android.ContextAvailableInjector;
import components.ComponentOwner;
import extras.MutableExtras;
import factories.ViewModelFactoryProvider;
import managers.ActivityInjectionManager;
import managers.StateHandleHolder;

/**
 * Base for the questions screen: owns a lazily built injection manager and the saved-state holder
 * tied to this activity's lifetime.
 */
public abstract class InjectableQuestionsActivity extends BaseActivity implements ComponentOwner {
    public StateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully published instance.
     */
    public volatile ActivityInjectionManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public InjectableQuestionsActivity() {
        // Registered in the constructor so injection runs as soon as a context is available,
        // before onCreate.
        addOnContextAvailableListener(new ContextAvailableInjector(this, 17));
    }

    /**
     * Double-checked locking: at most one manager is ever created per activity, even under
     * concurrent first calls.
     */
    public final ActivityInjectionManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityInjectionManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only when the application is itself a ComponentOwner; the holder gets creation extras
        // only while it reports invalid.
        if (getApplication() instanceof ComponentOwner && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.extras = (MutableExtras) getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        // Extras are dropped after super.onDestroy so the holder keeps no reference to this
        // activity's extras.
        super.onDestroy();
        StateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
