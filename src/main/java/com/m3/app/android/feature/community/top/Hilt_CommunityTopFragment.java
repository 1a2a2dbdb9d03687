/*
 * Base fragment for the community top screen. It wraps the fragment's context so that lookups
 * resolve through its component, and it injects the fragment when it is attached. The component
 * manager is created lazily under a lock. The context wrapper is created on the first
 * injectIfNeeded call and is then returned by getContext, while the layout inflater is cloned into
 * a wrapper of its own. Both onAttach overloads check and set the injected flag before they call
 * the injector, so injection happens once even if both overloads run.
 */
package com.m3.app.android.feature.community.top;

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

public abstract class Hilt_CommunityTopFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * This field is read before the lock is taken, so it is volatile. That lets the unlocked check
     * see a manager that is fully built.
     */
    public volatile FragmentComponentManager generatedComponent;

    public final Object componentLock = new Object();

    /**
     * Set to true before the injector call in either onAttach overload, so a later onAttach skips
     * injection.
     */
    public boolean injected = false;

    public Hilt_CommunityTopFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    public ContextWrapper contextWrapper;

    /**
     * True when the get-context fix is disabled. In that case getContext still returns the wrapper
     * after the fragment's own context has become null.
     */
    public boolean hasContext;

    /**
     * Only the first call creates the wrapper. Later calls keep it, even if the base context
     * changes, and onAttach(Activity) checks for that case.
     */
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            // We don't have a wrapper yet, create one
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public Context getContext() {
        // While the fragment is detached, its own context is null. It then returns null unless
        // hasContext is set.
        if (super.getContext() == null) {
            if (!hasContext) {
                return null;
            }
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment without a wrapper passes this check. A wrapper built for a different activity
        // fails the precondition and throws IllegalStateException.
        boolean sameContext = true;
        ContextWrapper wrapper = contextWrapper;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        injectIfNeeded();

        if (!injected) {
            injected = true;
            ((CommunityTopInjector) generatedComponent()).injectCommunityTopFragment((CommunityTopFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Unlike the Activity overload, this overload does not compare contexts before it injects.
        super.onAttach(context);

        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((CommunityTopInjector) generatedComponent()).injectCommunityTopFragment((CommunityTopFragment) this);
        }
    }
}
