/*
 * Backs CampaignSortActivity with one lazily built ActivityComponentManager, which
 * generatedComponent and onCreate both reach through componentManager(). onCreate keeps the
 * manager's SavedStateHandleHolder in stateHolder and onDestroy clears it, so the two depend on
 * running in the usual lifecycle order.
 */
package app.ui.compose;

import com.m3.app.android.ActivityInjector;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt-shaped base of CampaignSortActivity: the activity component comes from the component
 * manager, and view models are created by the component's factory. The injection is registered in
 * the constructor, before onCreate runs.
 */
public abstract class CampaignSortActivityGenerated extends ComponentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder stateHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public CampaignSortActivityGenerated() {
        addOnContextAvailableListener(new ActivityInjector(this, 22));
    }

    public final ActivityComponentManager componentManager() {
        // The field is volatile and checked twice, once outside componentManagerLock and once
        // inside it. Callers that race on first use share one manager, and later calls skip the
        // lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The assignment sits inside the condition, so stateHolder is set only under a Hilt
        // application. Only an invalid holder then receives the default creation extras; a valid
        // one keeps the extras it has.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local before the null check. stateHolder is null when onCreate ran under an
        // application that is not a GeneratedComponentManager.
        SavedStateHandleHolder holder = stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
