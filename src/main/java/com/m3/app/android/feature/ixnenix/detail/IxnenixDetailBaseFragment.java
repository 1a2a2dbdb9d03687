/*
 * Gives an Ixnenix detail page its dependency-injection context. After attach, getContext and the
 * layout inflater both return wrappers tied to this fragment, so views inflated for the page can
 * reach its component. The component manager is created once, on first request, under
 * componentLock, and the view-model factory is routed through the component.
 */
package com.m3.app.android.feature.ixnenix.detail;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt-shaped base of one Ixnenix detail page: wraps its context in the fragment component and
 * builds its view model through the component's factories. The page has no injected fields.
 */
public abstract class IxnenixDetailBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper fragmentContextWrapper;

    /**
     * Read by getContext: when true, the wrapper is still returned after the base context has gone
     * away.
     */
    public boolean contextInjected;

    public final Object componentLock = new Object();

    public volatile FragmentComponentManager componentManagerImpl;

    public IxnenixDetailBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built on attach, the first point at which super.getContext is not null.
        initializeComponentContext();
    }

    public final void initializeComponentContext() {
        // Built only once; a later attach reuses the first wrapper.
        if (fragmentContextWrapper == null) {
            Context superContext = super.getContext();
            fragmentContextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            // Records whether the getContext fix is disabled, which decides what getContext
            // returns once the fragment is detached.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // After detach, super.getContext is null; with the fix enabled this returns null as a
        // plain fragment would, and with it disabled the earlier wrapper is still returned.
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
        // The inflater is cloned with a component wrapper, so every view inflated from it sees
        // this fragment's component through its context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so concurrent first calls create only one
        // manager.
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
