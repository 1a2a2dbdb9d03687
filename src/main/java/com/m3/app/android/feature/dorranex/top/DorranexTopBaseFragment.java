/*
 * Base for the Dorranex top fragment that injects it through a lazily built
 * FragmentComponentManager and hands out a wrapped context and layout inflater. getContext and
 * both onAttach overloads go through ensureContextWrapper, which creates the wrapper once. The
 * first attach then casts the generated component to DorranexTopFragmentInjector and injects.
 */
package com.m3.app.android.feature.dorranex.top;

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

public abstract class DorranexTopBaseFragment extends Fragment
        implements GeneratedComponentManager<Object> {
    /**
     * Created once from the host context and kept from then on; this class never resets it.
     */
    public ContextWrapper contextWrapper;

    /**
     * Set together with contextWrapper from FragmentGetContextFix. When true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    public boolean parentInjected;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null comes back only while the host context is absent and the fix flag is false. Because
        // the flag is set only when the wrapper is made, a true flag means a wrapper exists.
        if (super.getContext() == null && !parentInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped by FragmentComponentManager for this fragment
        // rather than the plain host context.
        return baseLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    /**
     * Lazily wraps the host context and records whether the context fix applies.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field builds the manager once, even if it is
        // called from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    public DorranexTopBaseFragment() {
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Checks that the fragment is not re-attached to another activity and injects it on the first attach.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // from the one now attaching.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            // The flag is set before injecting, and the cast requires this instance to be a
            // DorranexTopFragment.
            injected = true;
            ((DorranexTopFragmentInjector) generatedComponent()).inject((DorranexTopFragment) this);
        }
    }

    /**
     * Injects the fragment on the first attach.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The androidx onAttach(Context) calls onAttach(Activity) when a host activity exists, so
        // injection has usually already happened here and the flag stops a second one.
        if (!injected) {
            injected = true;
            ((DorranexTopFragmentInjector) generatedComponent()).inject((DorranexTopFragment) this);
        }
    }
}
