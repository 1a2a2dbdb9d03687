/*
 * Connects the community fragment to Hilt. Attach creates a context wrapper bound to this fragment
 * and a fragment component, then injects the subclass once. The same wrapper backs getContext and
 * the cloned layout inflater, and view models come from Hilt's factory layered over the framework
 * default. Unlike the sibling bases, these overrides are not final, so a subclass that overrides
 * one must call super to keep this behaviour.
 */
package com.m3.app.android.feature.pharmacistcommunity.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for the community top fragment. On first attach it injects through the object returned by
 * generatedComponent(), which must implement CommunityTopInjector. Only
 * PharmacistCommunityTopFragment may extend it, or the cast in onAttach fails.
 */
public abstract class CommunityTopFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    public final Object componentManagerLock = new Object();
    /**
     * volatile so that the double-checked creation in generatedComponent() makes a fully built manager visible to
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get the fragment-bound wrapper as their context rather
        // than the activity's.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void injectIfNeeded() {
        if (componentContext == null) {
            // Only the first call, while the wrapper is still null, builds it; the flag is read
            // from the same host context at that moment.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Once the manager exists, every call goes to that single instance, whichever thread
        // created it.
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: before attach the host context is null and the flag is false, so null is
        // returned and no wrapper is built.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is handed over as the fallback beneath Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment must not be attached again to a different activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        // Runs after the check, so on first attach the wrapper is still null and the check passes.
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((CommunityTopInjector) generatedComponent())
                    .inject((PharmacistCommunityTopFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // The flag is set before injecting. If onAttach(Activity) already injected during this
        // attach, this path skips a second injection.
        if (!injected) {
            injected = true;
            ((CommunityTopInjector) generatedComponent())
                    .inject((PharmacistCommunityTopFragment) this);
        }
    }
}
