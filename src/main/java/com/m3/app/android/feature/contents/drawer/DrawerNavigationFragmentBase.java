/*
 * Wires Hilt injection into the drawer fragment. It lazily creates a context wrapper bound to the
 * fragment and serves that wrapper from getContext and the layout inflater. It builds the fragment
 * component once under a lock and injects the concrete DrawerNavigationFragment on the first
 * onAttach. The injected flag and ensureInjected both guard against doing this work twice, because
 * either onAttach overload may run.
 */
package com.m3.app.android.feature.contents.drawer;

import com.m3.app.android.R;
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

public abstract class DrawerNavigationFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapper around the host context, created on first use by ensureInjected and returned by
     * getContext.
     */
    public ContextWrapper componentManager;

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile FragmentComponentManager component;

    public final Object componentLock = new Object();

    /**
     * Set from FragmentGetContextFix; when false, getContext returns null once the base context is
     * gone, instead of the stale wrapper.
     */
    public boolean contextAvailable;
    /**
     * Makes injection run once even if both onAttach overloads fire.
     */
    public boolean injected = false;

    public DrawerNavigationFragmentBase() {
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapped context means views inflated by this fragment see
        // that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureInjected() {
        // Runs only while no wrapper exists; later calls keep the first wrapper and flag.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no base context and the fix flag is false.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        ensureInjected();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the component exists, and
        // the second check stops two threads from each building one.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper from an earlier attach must belong to this same activity; otherwise checkState
        // fails.
        boolean isSame = componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity;
        Preconditions.checkState(
                isSame,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (!injected) {
            injected = true;
            ((DrawerNavigationFragmentInjector) generatedComponent()).inject((DrawerNavigationFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (!injected) {
            injected = true;
            ((DrawerNavigationFragmentInjector) generatedComponent()).inject((DrawerNavigationFragment) this);
        }
    }

    public DrawerNavigationFragmentBase(int contentLayoutId) {
        // The drawer layout is always used; the argument is ignored.
        super(R.layout.drawer_navigation);
    }
}
