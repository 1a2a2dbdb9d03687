/*
 * Supplies BraviRoFragment with a Hilt component: generatedComponent lazily builds a
 * FragmentComponentManager under componentLock. onAttach casts that component to
 * BraviRoTopFragmentInjector to inject the fragment. injectIfNecessary builds the component-aware
 * ContextWrapper that getContext returns and that the layout inflater is cloned into. No layout id
 * is passed to Fragment.
 */
package com.m3.app.android.feature.braviro.top;

import android.content.ContextWrapper;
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
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for BraviRoFragment that wraps its context and performs member injection exactly once, on
 * first attach.
 */
public abstract class BraviRoTopBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public boolean injected;

    /**
     * Volatile so that the manager built inside the lock is visible to threads that read it
     * without locking.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Null until injectIfNecessary first runs; onAttach checks that it wraps the activity being
     * attached.
     */
    public ContextWrapper componentContext;

    /**
     * When true, getContext keeps returning componentContext even while super.getContext() is
     * null.
     */
    public boolean disableGetContext;

    public BraviRoTopBaseFragment() {
        super();
        // The lock is created per instance in the constructor, before any call to
        // generatedComponent can need it.
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get the component wrapper as their context instead of
        // the bare host context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Only builds the wrapper and reads the FragmentGetContextFix setting, and only once; the
     * injection itself happens in onAttach.
     */
    public final void injectIfNecessary() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the first read avoids the lock after setup, and the second read,
        // under the lock, stops a second manager from being built.
        if (this.componentManager == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: before attach super.getContext() is null, so with the flag false null is
        // returned rather than wrapping a null context.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }

        this.injectIfNecessary();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.componentContext;
        // A wrapper kept from an earlier attach must wrap this same activity, otherwise the check
        // fails with the message below.
        Preconditions.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNecessary();
        // The flag lets only the first onAttach call inject; the Context overload below uses the
        // same flag, so a single attach that runs both injects once.
        if (!this.injected) {
            this.injected = true;
            ((BraviRoTopFragmentInjector) this.generatedComponent()).injectFragment(
                    ((BraviRoFragment) this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.injectIfNecessary();
        if (!this.injected) {
            this.injected = true;
            ((BraviRoTopFragmentInjector) this.generatedComponent()).injectFragment(
                    ((BraviRoFragment) this));
        }
    }
}
