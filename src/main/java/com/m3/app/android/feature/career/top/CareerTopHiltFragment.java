package com.m3.app.android.feature.career.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base that builds its own wrapped context and injects the concrete CareerTopFragment
 * once, on first attach.
 */
public abstract class CareerTopHiltFragment extends Fragment implements O9.b_2 {

    public M9.h_2.a_2 componentContext;
    public boolean contextInitialized;

    public volatile M9.e_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapped context so views inflated by this fragment see
        // that context instead of the plain activity one.
        return layoutInflater.cloneInContext(new M9.h_2.a_2(layoutInflater, this));
    }

    /**
     * Creates the wrapped context only once; later calls keep the first wrapper even if the
     * underlying context changes.
     */
    public final void inject() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new M9.h_2.a_2(context, this);
            contextInitialized = I9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked lazy creation of the component manager.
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
    public final Context getContext() {
        // Before attach, with no context and no earlier init, this returns null like a plain
        // Fragment instead of building a wrapper around null.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        inject();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return L9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        this.X = true;
        M9.h_2.a_2 componentContext = this.componentContext;
        // Fails when a wrapper already exists for a different activity, so a retained fragment
        // reattached elsewhere is rejected.
        S3.b_2.p(
                componentContext == null || M9.e_2.c(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        // The injected flag makes injection run once even though both onAttach overloads can fire.
        if (!this.injected) {
            this.injected = true;
            ((CareerTopInjector) b())
                    .inject((CareerTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach must run first so super.getContext() is set before inject() wraps it.
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((CareerTopInjector) b()).inject((CareerTopFragment) this);
        }
    }
}
