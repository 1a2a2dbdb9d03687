/*
 * Adds Hilt-style dependency injection to an abstract fragment. One FragmentComponentManager is
 * built lazily under a lock. The host context is wrapped so that getContext() and the layout
 * inflater both see the same wrapper. Either onAttach overload creates that wrapper and then
 * injects the fragment at most once. The wrapper, the manager and the injected flag are shared
 * across these callbacks, so the wrapper must exist before the component is asked to inject, and
 * both onAttach overloads call initComponentManager first to ensure that.
 */
package com.m3.app.android.feature.discover.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseInjectedFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so that a thread passing the unlocked null check in generatedComponent sees a fully
     * built manager published by another thread.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Created once by initComponentManager from the host context present at that moment;
     * getContext returns it from then on.
     */
    public android.content.ContextWrapper contextWrapper;

    // When set, getContext() keeps returning the wrapper even after the fragment lost its context.
    public boolean contextFixEnabled;

    /**
     * Lock used only for the double-checked creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Set to true before the inject call, so a later attach through either overload does not
     * inject a second time.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto the wrapped context, so views inflated for this fragment
        // resolve the same wrapper that getContext returns.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // While detached this returns null, unless contextFixEnabled is set; otherwise it makes
        // sure the wrapper exists and returns it instead of the raw host context.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        initComponentManager();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is built around the default factory from the superclass and is
        // returned in its place.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentManager() {
        // The body runs only while no wrapper exists, so later calls keep the first wrapper; this
        // is why onAttach(Activity) checks that a reattach comes from the same activity.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // contextFixEnabled takes the value that FragmentGetContextFix returns for the current
            // host context, read once together with the wrapper.
            this.contextFixEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = this.contextWrapper;
        // Fails if a wrapper already exists and belongs to a different activity, for example when
        // the same fragment instance is attached to a newly created activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // The cast to DiscoverTopFragment means that attaching any other subclass would throw
        // ClassCastException at injection.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((DiscoverTopFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Follows the same steps as the Activity overload, but without the check that the context
        // belongs to the same activity.
        super.onAttach(context);
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((DiscoverTopFragment) this);
        }
    }
}
