package com.m3.app.android.feature.enquete.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;
import componentholders.GeneratedComponentOwner;
import componentmanagers.ContextWrapperFactory;
import componentmanagers.FragmentComponentManager;
import contextfix.ContextFixUtil;
import app.instance.Preconditions;
import viewmodelfactories.HiltViewModelFactories;

public abstract class HiltEnqueteTopFragment extends Fragment implements GeneratedComponentOwner {
    public ContextWrapperFactory.FragmentContextWrapper componentManager;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentHolder;
    public boolean injectedContext;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // The inflater is cloned around a fragment-scoped context wrapper so that views inflated
        // here resolve against this fragment's component.
        return inflater.cloneInContext(new ContextWrapperFactory.FragmentContextWrapper(inflater, this));
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            Context context = super.g();
            this.componentManager = new ContextWrapperFactory.FragmentContextWrapper(context, this);
            // Recorded once when the wrapper is first built; g() relies on it to decide whether to
            // return the wrapper after the base context is gone.
            this.injectedContext = ContextFixUtil.isContextFixEnabled(super.g());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final Context g() {
        // With no base context and the fix disabled, null is returned instead of creating a
        // wrapper around a null context.
        if (super.g() == null && !this.injectedContext) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final N_2.b_2 h() {
        return HiltViewModelFactories.getFragmentFactory(this, super.h());
    }

    @Override
    public final void y(Activity activity) {
        this.X = true;
        ContextWrapperFactory.FragmentContextWrapper fragmentContextWrapper = this.componentManager;
        // A second attach with a different activity fails here, because the wrapper was bound to
        // the first one.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.unwrapContext(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // The flag ensures injection runs once even if both attach paths execute.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((EnqueteTopFragmentInjector) generatedComponent()).inject((EnqueteTopFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initComponentManager();
        // Guards against repeating injection already done by the activity attach path.
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        ((EnqueteTopFragmentInjector) generatedComponent()).inject((EnqueteTopFragment) this);
    }
}
