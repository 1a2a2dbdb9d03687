/*
 * Gives SettingContentsContainerActivity its Hilt plumbing. One ActivityComponentManager, built on
 * first use by getComponentManager, backs generatedComponent, the SavedStateHandleHolder read in
 * onCreate and the view model factory. The holder that onCreate keeps in contextData is cleared in
 * onDestroy, so the two calls pair up over the activity's life.
 */
package app.ui;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import com.m3.app.android.R;

/**
 * Hilt base of SettingContentsContainerActivity: sets the container layout (a toolbar above the
 * fragment container), owns the activity component and checks it once the context is available.
 */
public abstract class SettingContentsContainerActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager written under the lock by one thread is seen by another thread's
     * unlocked null check.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder contextData;

    public SettingContentsContainerActivityBase(int layoutId) {
        // layoutId is ignored; the container layout is always used.
        super(R.layout.activity_setting_contents_container);
        // Registered in the constructor so the listener is already in place when onCreate makes
        // the context available.
        addOnContextAvailableListener(new ActivityInjectionListener(this, 29));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // This is the second check, made under the lock: if two threads both saw null, only
            // the first builds a manager and the other returns that one.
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
        // Only a Hilt application yields a holder. An invalid holder gets this activity's default
        // creation extras, so view models that ask for a SavedStateHandle can still be created,
        // while a valid holder keeps the extras it already has.
        if (getApplication() instanceof GeneratedComponentManager) {
            contextData = getComponentManager().getSavedStateHandleHolder();
            if (contextData.isInvalid()) {
                contextData.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // contextData stays null when the application is not a GeneratedComponentManager, which is
        // why this check is needed.
        if (contextData != null) {
            contextData.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one: view models the component knows come from the
        // component, and the rest fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
