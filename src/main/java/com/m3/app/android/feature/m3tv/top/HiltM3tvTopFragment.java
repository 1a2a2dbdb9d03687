/*
 * Supplies the TvTopFragment subclass with a Hilt-aware context and a fragment component that is
 * built only when first needed. The first onAttach builds a ContextWrapper around the host
 * context, then asks generatedComponent for the component and injects the fragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and the ViewModel factory goes through Hilt's
 * fragment factory. The fields contextWrapper, hasContext, injected and componentManager are
 * shared state that the lifecycle callbacks fill in and read.
 */
package com.m3.app.android.feature.m3tv.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for TvTopFragment: wraps the fragment's context so Hilt can resolve fragment-scoped bindings,
 * and injects the fragment once on its first attach.
 */
public abstract class HiltM3tvTopFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread has finished building.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public android.content.ContextWrapper contextWrapper;
    public boolean hasContext;
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get a context wrapper bound to this
        // fragment rather than the plain host context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public final void initializeContext() {
        // The body runs at most once, so later calls from getContext or a second onAttach keep the
        // first wrapper and the first hasContext value.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and hasContext is false; with
        // hasContext true, the stored wrapper is still returned after the host context is gone.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.contextWrapper;
        // A first attach passes because contextWrapper is still null; a later attach passes only
        // when the wrapper's activity is the same instance as the new one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            // The flag is set before inject, so if inject throws, injection is not retried on the
            // next attach.
            injected = true;
            M3tvTopFragmentInjector injector = (M3tvTopFragmentInjector) generatedComponent();
            // The cast assumes this base is only extended by TvTopFragment; any other subclass
            // throws ClassCastException here.
            TvTopFragment topFragment = (TvTopFragment) this;
            injector.inject(topFragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // The flag stops a second injection when both onAttach overloads run for one attach.
        if (!injected) {
            injected = true;
            M3tvTopFragmentInjector injector = (M3tvTopFragmentInjector) generatedComponent();
            TvTopFragment topFragment = (TvTopFragment) this;
            injector.inject(topFragment);
        }
    }
}
