package com.m3.app.android.feature.chiken.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

/**
 * Base fragment that builds its dependency component lazily and injects the concrete fragment once
 * on attach.
 */
public abstract class ChikenTopFragmentBase extends Fragment implements O9.b_2 {
    public M9.h_2.a_2 componentContext;
    public boolean contextReady;
    public volatile M9.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object b() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // manager.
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
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new M9.h_2.a_2(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        this.X = true;
        M9.h_2.a_2 contextWrapper = this.componentContext;
        // A fragment reattached to a different activity fails this check.
        S3.b_2.p(contextWrapper == null || M9.e_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        // The injected flag keeps a second onAttach from injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((ChikenTopFragmentInjector) b()).injectChikenTopFragment((ChikenTopFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((ChikenTopFragmentInjector) b()).injectChikenTopFragment((ChikenTopFragment) this);
        }
    }

    public final void ensureInjected() {
        // The wrapper context is created only once; later calls keep the first one.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new M9.h_2.a_2(context, this);
            this.contextReady = I9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless the wrapper was already marked ready.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }

    @Override
    public final N_2.b_2 getDefaultViewModelProviderFactory() {
        return L9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
