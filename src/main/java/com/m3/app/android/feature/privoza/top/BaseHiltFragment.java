package com.m3.app.android.feature.privoza.top;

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

/**
 * Injection runs at most once per instance, guarded by injected, and the component is created
 * lazily on first use.
 */
public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentOwner {
    public ContextWrapper contextWrapper;
    public boolean contextReady;
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater result = super.F(savedInstanceState);
        // The inflater is cloned with the wrapped context so views inflated here see that context
        // instead of the raw one.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final Context g() {
        // Returns null only while no host context exists and the wrapper has not been set up;
        // otherwise the wrapper is returned, never the raw context.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            injectIfNeeded();
            return this.contextWrapper;
        }
    }

    public final void injectIfNeeded() {
        // Built only once; later calls keep the first wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void y(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach to a different activity fails this check, since the wrapper stays bound
        // to the first context.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
        // Both attach paths can run, and this flag keeps inject from being called twice.
        if (!this.injected) {
            this.injected = true;
            ((PrivozaTopInjector) this.b()).inject((PrivoZaTopFragment) this);
        }

    }

    @Override
    public final void z(Context context) {
        super.z(context);
        this.injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((PrivozaTopInjector) this.b()).inject((PrivoZaTopFragment) this);
        }

    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: component is volatile so the unlocked read sees a fully built
        // object, and the lock keeps two threads from each creating one.
        if (this.component == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }

        return this.component.b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
