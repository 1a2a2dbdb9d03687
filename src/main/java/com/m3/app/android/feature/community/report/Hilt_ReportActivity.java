package com.m3.app.android.feature.community.report;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that lazily builds its component manager and attaches the creation extras holder
 * to the component helper for the activity's lifetime. The screen has no injected fields; the
 * component is built so its view model can be.
 */
public abstract class Hilt_ReportActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder componentHelper;

    public Hilt_ReportActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjectionListener(this, 6));
    }

    // Creates the component manager lazily with double-checked locking.
    public final ActivityComponentManager componentManager() {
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
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHelper = componentManager().getSavedStateHandleHolder();
            // The holder is attached only when the helper asks for it.
            if (componentHelper.isInvalid()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Null when the application does not provide components, since onCreate then never
        // assigns the helper.
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }
}
