/*
 * Either onAttach overload first calls inject, which only builds the context wrapper. Then,
 * guarded by the injected flag, it casts the lazily created component to JalbeTecInjector and
 * injects JalbeTecTopFragment. The component manager is shared state created under componentLock.
 * Once built, the wrapper is kept and handed out by getContext, while the layout inflater and the
 * default view-model factory also go through Hilt's wrappers.
 */
package com.m3.app.android.feature.jalbetec.top;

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
 * Fragment base that builds its own wrapped context and injects the concrete
 * JalbeTecTopFragment once, on first attach.
 */
public abstract class JalbeTecHiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    /**
     * Holds the result of isFragmentGetContextFixDisabled for the first base context, despite the
     * field's name.
     */
    public boolean contextInitialized;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Runs only while componentContext is null, so later calls from getContext or a repeated
     * attach reuse the first wrapper.
     */
    public final void inject() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // For example, before attach with the fix enabled, super.getContext() is null and
        // contextInitialized is false, so this returns null. With the fix disabled, it falls
        // through to inject and returns the wrapper.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        inject();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Checks the activity behind the kept wrapper, so attaching the same instance to a
        // different activity throws IllegalStateException. The Context overload does no such
        // check.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            // The flag is set before injection runs, so a nested attach during injection will not
            // inject a second time.
            this.injected = true;
            ((JalbeTecInjector) generatedComponent()).inject((JalbeTecTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((JalbeTecInjector) generatedComponent()).inject((JalbeTecTopFragment) this);
        }
    }
}
