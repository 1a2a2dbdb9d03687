package com.m3.app.android.feature.community.mypage;

import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the my page screen; it owns the component manager and the injection helper attached in
 * onCreate and released in onDestroy. The component injects the screen through
 * {@link MyPageNavigator} as soon as a context is available.
 */
public abstract class MyPageBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder injectionHelper = null;

    public MyPageBaseActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjectionListener(this, 4));
    }

    // The argument is ignored; this screen always uses its own layout.
    public MyPageBaseActivity(int layoutId) {
        super(R.layout.community_activity_my_page);
        addOnContextAvailableListener(new ActivityInjectionListener(this, 4));
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        // The volatile field lets the unlocked first check see a fully built manager, and the
        // second check under the lock ensures only one is ever created.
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
        // Injection only runs when the application itself provides components; otherwise
        // injectionHelper stays null and onDestroy skips the release.
        if (getApplication() instanceof GeneratedComponentManager) {
            injectionHelper = getComponentManager().getSavedStateHandleHolder();
            if (injectionHelper.isInvalid()) {
                injectionHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the reference keeps the helper from holding this activity's extras after it is
        // destroyed.
        if (injectionHelper != null) {
            injectionHelper.clear();
        }
    }
}
