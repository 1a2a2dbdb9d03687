package com.m3.app.android.feature.m2plus.top;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import components.GeneratedComponentOwner;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public abstract class TopFragmentBase extends Fragment implements GeneratedComponentOwner {
    /**
     * Stays null until the first attach or g() call creates it.
     */
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // Inflaters are cloned onto a wrapper around the inflater, so inflated views get the
        // component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        // The wrapper and the flag are built once; later calls keep the first context.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Returns null while detached from a host, unless the context fix is disabled.
    @Override
    public final Context g() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void y(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching to a different activity fails here, because the wrapper keeps the first
        // context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag keeps injection to one run even though both attach paths call it.
        if (!injected) {
            injected = true;
            ((TopFragmentInjector) generatedComponent()).inject((M2PlusTopFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((TopFragmentInjector) generatedComponent()).inject((M2PlusTopFragment) this);
        }
    }
}
