package com.m3.app.android.feature.elvarex.top;

import android.app.Activity;

/**
 * Base for ElvaRexTopFragment. It wraps the host context and injects once on first attach.
 */
public abstract class ElvaRexTopFragmentBase extends androidx.fragment.app.Fragment implements O9.b_2 {
    public M9.h_2.a_2 contextWrapper;
    public boolean contextReady;
    public volatile M9.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper only once. Later calls keep the first context even if the host changes.
     */
    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = new M9.h_2.a_2(super.getContext(), this);
            contextReady = I9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new M9.e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final android.content.Context getContext() {
        // Returns null only before attach, when there is no host context and contextReady was
        // never set.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        M9.h_2.a_2 contextWrapper = this.contextWrapper;
        // Re-attaching to a different activity fails here. A retained fragment would otherwise
        // keep a wrapper around the old activity.
        S3.b_2.p(contextWrapper == null || M9.e_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // Both onAttach overloads may run for a single attach. The flag makes inject happen only
        // once.
        if (!injected) {
            injected = true;
            ((ElvaRexTopFragmentInjector) b())
                .inject((com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment) this);
        }
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            ((ElvaRexTopFragmentInjector) b())
                .inject((com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment) this);
        }
    }

    @Override
    public final android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so views inflated by this fragment see the wrapped context.
        return superInflater.cloneInContext(new M9.h_2.a_2(superInflater, this));
    }
}
