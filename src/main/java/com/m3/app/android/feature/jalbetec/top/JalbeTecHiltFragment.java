package com.m3.app.android.feature.jalbetec.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base that builds its own wrapped context and injects the concrete
 * JalbeTecTopFragment once, on first attach.
 */
public abstract class JalbeTecHiltFragment extends Fragment implements O9.b_2 {

    public M9.h_2.a_2 componentContext;
    public boolean contextInitialized;

    public volatile M9.e_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapped context so inflated views resolve through it.
        return layoutInflater.cloneInContext(new M9.h_2.a_2(layoutInflater, this));
    }

    /**
     * Builds the wrapper once; the first context seen stays in use from then on.
     */
    public final void inject() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new M9.h_2.a_2(context, this);
            this.contextInitialized = I9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked lazy creation of the component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.e_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, matching plain Fragment behaviour, unless a wrapper was
        // already set up.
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
        // Rejects reattachment to a different activity than the one the existing wrapper was made
        // for.
        S3.b_2.p(
                componentContext == null || M9.e_2.c(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        // The flag keeps injection to a single run across both onAttach overloads.
        if (!this.injected) {
            this.injected = true;
            ((JalbeTecInjector) b()).inject((JalbeTecTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that inject() wraps a non-null context.
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((JalbeTecInjector) b()).inject((JalbeTecTopFragment) this);
        }
    }
}
