package com.m3.app.android.feature.valvaro.top;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.N_2;

/**
 * Base for ValvaRoTopFragment that wraps its context for injection and injects the
 * fragment once on attach.
 */
public abstract class HiltTopFragment extends Fragment implements O9.b_2 {
    public volatile M9.e_2 componentManager;
    public final Object componentManagerLock;
    public boolean hasContext;
    public boolean injected;
    public M9.h_2.a_2 viewComponentManager;

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.F(bundle);
        // Inflaters built from this fragment use the wrapped context, so inflated views resolve
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(new M9.h_2.a_2(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final Context g() {
        // Returns null only while there is no base context and hasContext was never set; otherwise
        // it always returns the wrapper.
        if (super.g() == null && !this.hasContext) {
            return null;
        }
        initializeComponentContext();
        return this.viewComponentManager;
    }

    public final void initializeComponentContext() {
        // The wrapper is built once and kept across later calls, even if the base context changes.
        if (this.viewComponentManager == null) {
            this.viewComponentManager = new M9.h_2.a_2(super.g(), this);
            this.hasContext = I9.a_2.a(super.g());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking so only one component manager is ever built for this fragment.
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new M9.e_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override // androidx.fragment.app.Fragment
    public final N_2.b_2 h() {
        return L9.a_2.b(this, super.h());
    }

    @Override // androidx.fragment.app.Fragment
    public final void y(Activity activity) {
        this.X = true;
        M9.h_2.a_2 fragmentContextWrapper = this.viewComponentManager;
        // Fails when the fragment is attached again with a different activity than the one the
        // existing wrapper holds.
        S3.b_2.p(fragmentContextWrapper == null || M9.e_2.c(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag makes injection happen once, whichever attach callback runs first.
        if (!this.injected) {
            this.injected = true;
            ((TopFragmentInjector) b()).injectFragment((ValvaRoTopFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void z(Context context) {
        super.z(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((TopFragmentInjector) b()).injectFragment((ValvaRoTopFragment) this);
        }
    }

    public HiltTopFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }
}
