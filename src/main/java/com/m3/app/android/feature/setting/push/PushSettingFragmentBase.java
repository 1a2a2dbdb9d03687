/*
 * Gives the push-setting fragment its own dependency component and routes its context, layout
 * inflater and view-model factory through it. Attaching through either onAttach overload wraps the
 * host context once. It then fetches the component, creating the FragmentComponentManager lazily
 * under a lock, and casts it to PushSettingComponent. getContext returns that wrapper instead of
 * the raw host context. The wrapper, the manager and the injected flag are shared by these
 * methods, and each is set at most once per instance.
 */
package com.m3.app.android.feature.setting.push;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class PushSettingFragmentBase extends Fragment
        implements GeneratedComponentManager<Object> {
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled, read when the
     * wrapper is built; getContext uses it to decide whether a null host context means returning
     * null.
     */
    public boolean contextCreated;

    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public PushSettingFragmentBase() {
        super();
    }

    public final void ensureComponentManager() {
        // The wrapper is built once; later calls keep the first one.
        if (componentContext == null) {
            Context superContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked so only one component manager is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public ContextWrapper componentContext;

    @Override
    public final Context getContext() {
        // Before attach there is no context to wrap.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        ensureComponentManager();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the factory that Fragment supplies, which stays the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapper of its own context tied to this fragment, so inflated
        // views get that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A retained fragment reattached to another activity would keep the old component.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                    + " be retained.");
        ensureComponentManager();
        inject();
    }

    public boolean injected = false;

    private void inject() {
        if (!injected) {
            injected = true;
            // The fragment has no injected members; the component is only required to exist.
            PushSettingComponent component = (PushSettingComponent) generatedComponent();
            // The cast on the line above throws ClassCastException if the component is not a
            // PushSettingComponent.
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Fragment's own onAttach(Context) can also call onAttach(Activity), so both overloads may
        // run in one attach; the injected flag keeps inject to one run.
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }
}
