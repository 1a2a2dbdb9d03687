/*
 * Gives BraviRoDetailFragment its Hilt wiring: on attach it wraps the host context in a
 * component-aware ContextWrapper, then injects the fragment through the
 * BraviRoDetailFragmentInjector that its generated component is cast to. The wrapper is built once
 * and reused by getContext and by the layout inflater. The FragmentComponentManager behind
 * generatedComponent is built lazily under componentLock. The fragment hands
 * R.layout.article_layout to Fragment as its content layout.
 */
package com.m3.app.android.feature.braviro.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.m3.app.android.R;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BraviRoDetailBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * {@code null} unless {@link #initializeComponentContext()} was called.
     */
    public ContextWrapper fragmentContextWrapper;

    /**
     * Set from the FragmentGetContextFix setting when the wrapper is built; when true, getContext
     * keeps returning the wrapper even while the base context is null.
     */
    public boolean contextInjected;

    public final Object componentLock = new Object();

    public volatile FragmentComponentManager componentManagerImpl;

    /**
     * Guards injection so it happens once per instance, even when both onAttach overloads run for
     * a single attach.
     */
    public boolean injected = false;

    public BraviRoDetailBaseFragment() {
        // Hands the layout to Fragment so that its default onCreateView inflates it.
        super(R.layout.article_layout);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper fragmentContextWrapper = this.fragmentContextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity; attaching to a
        // different one fails the check with the message below.
        Preconditions.checkState(
                fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((BraviRoDetailFragmentInjector) generatedComponent())
                    .injectFragment((BraviRoDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((BraviRoDetailFragmentInjector) generatedComponent())
                    .injectFragment((BraviRoDetailFragment) this);
        }
    }

    public final void initializeComponentContext() {
        // Built only once; later calls keep the first wrapper even if the base context has
        // changed.
        if (fragmentContextWrapper == null) {
            Context superContext = super.getContext();
            fragmentContextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before attach super.getContext() is null, so with the flag false this returns
        // null instead of building a wrapper around a null context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeComponentContext();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning into the wrapper gives views inflated for this fragment the component context
        // rather than the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock after the first call, and the locked recheck stops two
        // threads from building separate managers.
        if (componentManagerImpl == null) {
            synchronized (componentLock) {
                if (componentManagerImpl == null) {
                    componentManagerImpl = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerImpl.generatedComponent();
    }
}
