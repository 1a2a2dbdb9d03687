/*
 * Prepares ObrivioTopFragment for Hilt: it keeps one ContextWrapper around the host context,
 * builds the fragment component on demand and injects the fragment on its first attach. onAttach
 * calls initializeContext and then generatedComponent. getContext and onGetLayoutInflater return
 * contexts wrapped for this fragment, and ViewModels come from Hilt's fragment factory layered
 * over the default one.
 */
package com.m3.app.android.feature.obrivio.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltObrivioTopFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built at most once under componentLock by generatedComponent; volatile so that the unlocked
     * read sees a fully constructed object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public android.content.ContextWrapper contextWrapper;
    /**
     * Filled from FragmentGetContextFix when the wrapper is first made; getContext uses it to
     * decide whether to return the wrapper once the host context is gone.
     */
    public boolean hasContext;
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // Read from the unwrapped host context and only on the first call, so the result stays
            // fixed for this instance.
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
        // For example, before the first attach super.getContext() is null and hasContext is false,
        // so null is returned and no wrapper is created.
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
        // Guards against reuse across activities: when a wrapper exists from an earlier attach,
        // the activity found inside it must be the same instance now passed in, or checkState
        // throws.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            injected = true;
            ObrivioTopFragmentInjector injector = (ObrivioTopFragmentInjector) generatedComponent();
            // The cast requires the concrete class to be ObrivioTopFragment; any other subclass
            // fails with ClassCastException.
            ObrivioTopFragment obrivioTopFragment = (ObrivioTopFragment) this;
            injector.inject(obrivioTopFragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            injected = true;
            ObrivioTopFragmentInjector injector = (ObrivioTopFragmentInjector) generatedComponent();
            ObrivioTopFragment obrivioTopFragment = (ObrivioTopFragment) this;
            injector.inject(obrivioTopFragment);
        }
    }
}
