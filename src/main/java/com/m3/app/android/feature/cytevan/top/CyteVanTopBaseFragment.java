/*
 * Base class for CyteVanTopFragment that builds a Hilt fragment component and injects the fragment
 * once it is attached. generatedComponent() lazily creates one shared FragmentComponentManager.
 * initializeComponentContext() creates the wrapped context once, and getContext() hands it out.
 * Either onAttach overload sets up that context before the one-time injection, and the layout
 * inflater is cloned around a component-aware wrapper.
 */
package com.m3.app.android.feature.cytevan.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class CyteVanTopBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so the unsynchronized null check in generatedComponent() sees a manager published
     * by another thread, while componentManagerLock guards its creation.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Read only on the first initializeComponentContext() call; when true, getContext() returns
     * the wrapper even after the host context has become null.
     */
    public boolean disableGetContext;
    public android.content.ContextWrapper componentContext;

    public boolean injected = false;

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach or after detach unless the flag is set; otherwise it lazily
        // creates the wrapper and returns it instead of the raw host context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initializeComponentContext();
        // The injected flag keeps injection to one time even if both onAttach overloads run; the
        // cast requires the instance to be a CyteVanTopFragment.
        if (!injected) {
            injected = true;
            ((CyteVanTopFragmentInjector) generatedComponent()).inject((CyteVanTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContext = this.componentContext;
        // Rejects reattachment to another activity: if a wrapper already exists, the activity
        // found from it must be the one passed in, or checkState fails.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((CyteVanTopFragmentInjector) generatedComponent()).inject((CyteVanTopFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this fragment go through Hilt's view model factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
