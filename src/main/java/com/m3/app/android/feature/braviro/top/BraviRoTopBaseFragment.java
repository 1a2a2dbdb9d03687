package com.m3.app.android.feature.braviro.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.instance.Preconditions;
import factories.HiltViewModelFactories;
import fixes.ContextFixUtil;
import generated.GeneratedComponentManagerHolder;
import managers.ComponentManager;
import managers.ContextWrappers.FragmentContextWrapper;

/**
 * Top-screen counterpart of the detail base fragment; it injects through the top injector.
 */
public abstract class BraviRoTopBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    public FragmentContextWrapper fragmentContextWrapper;

    public boolean contextInjected;

    public final Object componentLock = new Object();

    public volatile ComponentManager componentManagerImpl;

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper fragmentContextWrapper = this.fragmentContextWrapper;
        // Rejects reattachment to a different activity than the one the wrapper was made for.
        Preconditions.checkState(
                fragmentContextWrapper == null || ComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initializeComponentContext();
        // Only the first attach, by either overload, triggers injection.
        if (!injected) {
            injected = true;
            ((BraviRoTopFragmentInjector) generatedComponent())
                    .injectFragment((BraviRoFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((BraviRoTopFragmentInjector) generatedComponent())
                    .injectFragment((BraviRoFragment) this);
        }
    }

    public final void initializeComponentContext() {
        if (fragmentContextWrapper == null) {
            Context superContext = super.getContext();
            fragmentContextWrapper = new FragmentContextWrapper(superContext, this);
            // Records whether the wrapper should outlive the host context.
            contextInjected = ContextFixUtil.shouldKeepContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null while detached, unless the kept-context flag was set.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeComponentContext();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the wrapped context, so they resolve the fragment's component.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates a single manager under the lock.
        if (componentManagerImpl == null) {
            synchronized (componentLock) {
                if (componentManagerImpl == null) {
                    componentManagerImpl = new ComponentManager(this);
                }
            }
        }
        return componentManagerImpl.generatedComponent();
    }
}
