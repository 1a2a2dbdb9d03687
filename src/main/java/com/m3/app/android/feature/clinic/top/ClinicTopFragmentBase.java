/*
 * Gives ClinicTopFragment Hilt injection. On attach it builds a ContextWrapper tied to a lazily
 * created FragmentComponentManager, whose component, cast to ClinicTopFragmentInjector, injects
 * the fragment once per instance. Later, getContext and the layout inflater use the wrapper, and
 * the default view model factory goes through Hilt rather than the plain host.
 */
package com.m3.app.android.feature.clinic.top;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public abstract class ClinicTopFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until ensureInjected first runs. After that it is never rebuilt, even across
     * detach and re-attach.
     */
    public ContextWrapper componentContext;
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Views inflated for this fragment receive the wrapped context rather than the one held by the
     * superclass inflater.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        // Set before the inject call. Both onAttach overloads check it, so only the first one to
        // run injects.
        if (!this.injected) {
            this.injected = true;
            ((ClinicTopFragmentInjector) generatedComponent()).injectClinicTopFragment((ClinicTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((ClinicTopFragmentInjector) generatedComponent()).injectClinicTopFragment((ClinicTopFragment) this);
        }
    }

    /**
     * Builds only the wrapper, and only on the first call; injection itself happens in onAttach.
     * contextReady is captured at the same moment and never updated.
     */
    public final void ensureInjected() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach the superclass context is null. With contextReady false this
        // returns null; with it true, the wrapper built at attach is returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the superclass factory. The result is what this
        // fragment's view model lookups use by default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
