package com.m3.app.android.feature.onepointdetail.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.instance.Preconditions;

/**
 * Hilt base for the detail fragment: it wraps the host context, injects once on first attach and
 * supplies Hilt view-model factories.
 */
public abstract class HiltFragment extends androidx.fragment.app.Fragment implements generated.GeneratedComponentOwner {
    public volatile managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public managers.ContextWrappers.FragmentContextWrapper componentContext;

    public boolean isHiltContext;

    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the wrapped context, so views inflated by this fragment
        // resolve through the fragment's component.
        return inflater.cloneInContext(new managers.ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentContext();

        // The injected flag makes injection happen once, even when both onAttach overloads run or
        // the fragment re-attaches.
        if (!injected) {
            injected = true;
            ((FragmentInjector) this.generatedComponent()).inject((OnePointDetailTopFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Before attach there is no context unless the getContext() fix is disabled.
        if (super.getContext() == null && !isHiltContext) {
            // When the fix is not disabled, getContext() returns null before attach, matching a
            // plain Fragment.
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.mCalled = true;
        managers.ContextWrappers.FragmentContextWrapper contextWrapper = componentContext;
        // The wrapper is bound to the first activity, so attaching to a different activity fails
        // here rather than injecting stale bindings.
        Preconditions.checkState(contextWrapper == null || managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();

        if (!injected) {
            injected = true;
            ((FragmentInjector) this.generatedComponent()).inject((OnePointDetailTopFragment) this);
        }
    }

    /**
     * The wrapper is created only once; later attaches reuse it, and the flag is read from the
     * context seen at that first call.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new managers.ContextWrappers.FragmentContextWrapper(super.getContext(), this);
            isHiltContext = contextfix.ContextFixUtil.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: componentManager is volatile, so the unsynchronized null check
        // sees a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return factories.HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
