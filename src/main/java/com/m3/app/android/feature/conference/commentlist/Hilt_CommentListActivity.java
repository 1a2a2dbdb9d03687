/*
 * Base activity for the conference comment list. An ActivityInjectionListener registered in either
 * constructor triggers injection. View models come from the Hilt activity factory, which wraps the
 * default one. onCreate fetches a saved-state holder from the component manager, and onDestroy
 * clears it.
 */
package com.m3.app.android.feature.conference.commentlist;

import com.m3.app.android.R;
import com.m3.app.android.ActivityInjectionListener;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base comment list activity with the same lazy component manager and the same helper setup and
 * teardown as the other activity bases here. The injection is registered in the constructor, so
 * the members are set before onCreate runs.
 */
public abstract class Hilt_CommentListActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_CommentListActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjectionListener(this, 8));
    }

    /**
     * The contentLayoutId argument is ignored, and the comment list layout is used instead.
     */
    public Hilt_CommentListActivity(final int contentLayoutId) {
        super(R.layout.conference_activity_comment_list);
        addOnContextAvailableListener(new ActivityInjectionListener(this, 8));
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked check see a fully built
     * manager, and the lock stops two threads from each creating a manager.
     */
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

    /**
     * Stays null when the application is not a component manager, so onDestroy checks it before
     * clearing.
     */
    public SavedStateHandleHolder componentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHelper = componentManager().getSavedStateHandleHolder();
            // Creation extras are set only when the holder reports itself invalid. A holder that
            // is already valid keeps the state it has.
            if (componentHelper.isInvalid()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The holder is cleared after the base onDestroy has run, which releases what onCreate
        // received from the component.
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }
}
