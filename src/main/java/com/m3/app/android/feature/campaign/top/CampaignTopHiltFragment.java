/*
 * Hilt base fragment that wraps the fragment's context and layout inflater in a component context
 * and injects the fragment once, on first attach. Both onAttach overloads call injectIfNeeded to
 * build the wrapper, then inject through a component manager created lazily in generatedComponent.
 * getContext and onGetLayoutInflater hand out that wrapper instead of the host context.
 */
package com.m3.app.android.feature.campaign.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class CampaignTopHiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public android.content.ContextWrapper componentContext;
    public boolean contextHasActivity;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the wrapped context, so views it inflates see the component
        // context rather than the plain host context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void injectIfNeeded() {
        // The wrapper is built only once; later calls keep the first wrapper and the first value
        // of contextHasActivity.
        if (componentContext == null) {
            Context context = super.getContext();

            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // Recorded when the wrapper is built; getContext uses it to decide what to return
            // while the host context is null.
            contextHasActivity = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets readers skip the lock once the manager
        // exists, and the second null check under componentLock stops two threads from each
        // creating a manager.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless the flag says otherwise; after that, every call
        // returns the same wrapper instance.
        if (super.getContext() == null && !contextHasActivity) {
            return null;
        } else {
            injectIfNeeded();
            return componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the fragment's own default factory, so view models are created through the
        // injected component where it applies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if the fragment is attached again to a different activity than the one its wrapper
        // was built from.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        injectIfNeeded();
        // The flag makes injection happen only once, even if both onAttach overloads run. The cast
        // requires the concrete instance to be a CampaignTopFragment.
        if (!injected) {
            injected = true;
            ((CampaignTopInjector) generatedComponent()).inject((CampaignTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((CampaignTopInjector) generatedComponent()).inject((CampaignTopFragment) this);
        }
    }
}
